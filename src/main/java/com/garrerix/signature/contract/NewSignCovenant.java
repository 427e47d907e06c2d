/*
 * Declares the contract for starting a signing task: identity lookup, document upload, fetching a
 * usage-guide configuration and creating the contract. The presenter's uploadFile takes local
 * paths and an activity, while uploads takes an already built multipart part; results reach the
 * view through paired success and failure callbacks.
 */
package com.garrerix.signature.contract;

import android.app.Activity;
import android.net.Uri;

import com.garrerix.entity.DownLoadSignEntity;
import com.garrerix.entity.config.ConfigEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.entity.SignatureVerifyResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface NewSignCovenant {
    interface MvpView extends BaseView {
        void onCreateTaskSuccess(BaseModel<Object> model);

        void onCreateTaskFailure(BaseModel<Object> model);

        void onUploadFileSuccess(BaseModel<Uri> data, String path, String urlPaths);

        void onUploadFileFailure(BaseModel<Object> data);

        void onUpLoadFailure(BaseModel<Object> data);

        void onUploadSuccess(DownLoadSignEntity result);

        /**
         * Receives a list of SignatureVerifyBean while the service returns SignatureVerifyResult,
         * so the presenter unwraps the list before calling this.
         */
        void setSignatureInfo(List<SignatureVerifyBean> result);

        void onGetTextUsageGuideSuccess(ConfigEntity configEntity);

    }

    interface Presenter {

        void commitVerify(Map<String, RequestBody> paramMap);

        void createTask(Map<String, RequestBody> map);

        void uploadFile(Activity activity, String path, String newPath, String paramString);

        void uploads(MultipartBody.Part body);

        void getTextUsageGuide();


    }

    interface MvpStores {
        @Multipart
        @POST("/AppApi/Version/GetRealList")
        Call<BaseModel<SignatureVerifyResult>> commitVerify(@PartMap Map<String, RequestBody> paramMap);

        @POST("/index.php/api/Configure")
        Call<BaseModel<ConfigEntity>> getTextUsageGuide();

        @Multipart
        @POST("/AppApi/Version/CreateContract")
        Call<BaseModel<Object>> createTask(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/AppApi/FU/UploadFile")
        Call<BaseModel<DownLoadSignEntity>> uploads(@Part MultipartBody.Part body);
    }
}
