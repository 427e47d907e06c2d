/*
 * Declares the contract for a system settings screen: the view callbacks, the presenter actions
 * and the Retrofit endpoints that the presenter calls.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.UpdateVersionEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SystemSettingCovenant {

    interface MvpView extends BaseView {
        void onUserBindWXSuccess(BaseModel<Object> entity);
        /**
         * The presenter calls this when a download finishes, passing the saved file path, progress
         * 100 and true for finished.
         */
        void onUploadFileSuccess(BaseModel<String> model,String path,int pro,boolean isFinish);
        void onUploadFileFailure(BaseModel<Object> model);
        /**
         * Receives download progress as the service's fraction times 100, rounded to a whole
         * number.
         */
        void onLoadingSuccess(int process);
        void onUpdateVersionSuccess(BaseModel<UpdateVersionEntity> model);
    }

    interface Presenter {
        void userBindWX(Map<String, RequestBody> map);
        /**
         * Handled by the update download manager rather than by MvpStores, so no endpoint is
         * declared for it.
         */
        void downLoadFile(String url,String localFile);
        void updateVersion();
    }


    interface MvpStores {
        /**
         * Multipart request in which each map entry becomes one form part.
         */
        @Multipart
        @POST("/index.php/api/system_settings/bindWeixin")
        Call<BaseModel<Object>> userBindWX(@PartMap Map<String, RequestBody> map);

        /**
         * Posted with no body parameters.
         */
        @POST("/index.php/api/VersionUpdate")
        Call<BaseModel<UpdateVersionEntity>> updateVersion();

    }
}
