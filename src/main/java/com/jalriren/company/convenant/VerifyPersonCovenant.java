/*
 * Declares the view callbacks and Retrofit calls for personal verification: account and user
 * real-name submissions, an SMS code, the vivisection callback, a file upload and a face URL
 * request. Several of these paths are shared with the company covenants. Presenter is empty.
 */
package com.jalriren.company.convenant;

import com.garrerix.entity.DownLoadSignEntity;
import com.garrerix.entity.FaceUrlEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface VerifyPersonCovenant {
    interface MvpView extends BaseView {
        void onRealNameResult(boolean faceLoginSuccess) ;
        void onCallbackSuccess() ;
        void onSendCode(boolean success);
        void onUpLoadFailure(BaseModel baseModel);
        void onUploadSuccess(DownLoadSignEntity signEntity) ;
        void onFaceUrlSuccess(FaceUrlEntity faceUrlEntity);
    }

    interface MvpStores {
        @Headers({"Content-Type: application/json","Accept: application/json"})
        @POST("/OpenApi/Employee/AccountPersonRealName")
        Call<BaseModel<Object>> accountPersonRealName(@Body RequestBody bodys);

        /**
         * Same path and query as sendCode in VerifyCpyLegalPersonCovenant.
         */
        @GET("/OpenApi/Sms/GetSmsCode")
        Call<BaseModel<Object>> sendCode(@Query("phone") String phone);

        /**
         * Same path and types as VerifyCpyCovenant.vivisectionCallback.
         */
        @Headers({"Content-Type: application/json","Accept: application/json"})
        @POST("/OpenApi/Company/VivisectionCallback")
        Call<BaseModel<Object>> vivisectionCallback(@Body RequestBody bodys);

        /**
         * Named like the company version, but posts to the Employee UserRealName path.
         */
        @Headers({"Content-Type: application/json","Accept: application/json"})
        @POST("/OpenApi/Employee/UserRealName")
        Call<BaseModel<Object>> userPhoneAttestation(@Body RequestBody bodys);
        /**
         * Same upload path and response type as in the company legal-person covenant.
         */
        @Multipart
        @POST("/OpenApi/UploadFile/PostFiles")
        Call<BaseModel<DownLoadSignEntity>> uploads(@Part MultipartBody.Part imgFile);

        /**
         * Identical to getFaceUrl in VerifyCpyLegalPersonCovenant.
         */
        @Headers({"Content-Type: application/json","Accept: application/json"})
        @POST("/OpenApi/Company/GetFaceUrl")
        Call<BaseModel<FaceUrlEntity>> getFaceUrl(@Body RequestBody bodys);
    }

    interface Presenter {

    }
}
