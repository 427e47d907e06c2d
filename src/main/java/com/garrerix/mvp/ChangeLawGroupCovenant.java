/*
 * Declares the Retrofit endpoints, view callbacks and presenter operations for changing a group
 * name with an attached picture.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.DownloadUrlEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ChangeLawGroupCovenant {
    interface MvpStores {
        /**
         * This is a multipart post, so each map entry becomes one form part named by its key.
         */
        @Multipart
        @POST("/index.php/api/change/Change")
        Call<BaseModel<Object>> changeMore(@PartMap Map<String, RequestBody> partParams);

        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> upload(@Body RequestBody body);
    }

    interface MvpView extends BaseView {
        void onChangeMoreSuc();

        void onUploadSuccess(DownloadUrlEntity downloadUrlEntity, String msg);
    }

    interface Presenter {
        void changeMore(String newGroupName, String businessChangePicture, String groupId, String primaryGroupName);

        void upload(RequestBody body);
    }
}
