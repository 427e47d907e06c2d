/*
 * Declares the contract for the edit-profile screen: the presenter actions, the view callbacks
 * they end in, and the Retrofit service that carries the requests. Three endpoints are declared,
 * and updateUserImgName has no service method here.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.UserMessageEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 编辑个人资料
 */
public interface EditUserMessageCovenant {
    interface Presenter {
        void getAreas(Map<String, RequestBody> params);

        void saveInfo(String name, String gender, UserMessageEntity userMessageEntity);

        void updateUserImgName(UserMessageEntity userMessageEntity);

        void upload(RequestBody requestBody);
    }

    interface MvpView extends BaseView {
        void onGetAreasSuccess(String models);

        void onSaveInfoSuccess(BaseModel<Object> result);

        void onUpdateUserImgNameSuc();
        //多个头像会返回多个url
        void onUploadSuccess(DownloadUrlEntity downloadUrlEntity, String msg);
    }

    interface MvpStores {
        /**
         * Takes a prebuilt RequestBody as the raw request body, unlike the part-map endpoints
         * below. The response wraps a list of URL entities.
         */
        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> upload(@Body RequestBody requestBody);

        @Multipart
        @POST("/index.php/api/authenticationPersonal")
        Call<BaseModel<Object>> saveInfo(@PartMap Map<String, RequestBody> params);

        /**
         * Each map entry is sent as its own multipart part, named by its key.
         */
        @Multipart
        @POST("/index.php/api/getAreas")
        Call<BaseModel<Object>> getAreas(@PartMap Map<String, RequestBody> params);
    }
}
