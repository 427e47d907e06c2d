/*
 * Declares the view callbacks and Retrofit calls for an SMS code, a company real-name submission,
 * a single-file upload and a face URL request; Presenter is empty.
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

public interface VerifyCpyLegalPersonCovenant {
    interface MvpView extends BaseView {
        void onRealNameResult(boolean faceLoginSuccess) ;
        void onSendCode(boolean success);
        void onUploadSuccess(DownLoadSignEntity signEntity) ;
        /**
         * On failure the view gets the whole BaseModel; on success it gets only the
         * DownLoadSignEntity.
         */
        void onUploadError(BaseModel error);
        void onFaceUrlSuccess(FaceUrlEntity faceUrlEntity);
    }

    interface MvpStores {
        /**
         * A GET with the phone number as a query parameter, so no JSON headers are needed.
         */
        @GET("/OpenApi/Sms/GetSmsCode")
        Call<BaseModel<Object>> sendCode(@Query("phone") String phone);
        @Headers({"Content-Type: application/json","Accept: application/json"})
        @POST("/OpenApi/Company/CompanyRealName")
        Call<BaseModel<Object>> userPhoneAttestation(@Body RequestBody bodys);

        /**
         * A multipart POST of one file part; the response carries a DownLoadSignEntity.
         */
        @Multipart
        @POST("/OpenApi/UploadFile/PostFiles")
        Call<BaseModel<DownLoadSignEntity>> uploads(@Part MultipartBody.Part imgFile);

        /**
         * Takes a JSON body and returns a FaceUrlEntity.
         */
        @Headers({"Content-Type: application/json","Accept: application/json"})
        @POST("/OpenApi/Company/GetFaceUrl")
        Call<BaseModel<FaceUrlEntity>> getFaceUrl(@Body RequestBody bodys);
    }

    interface Presenter {

    }
}
