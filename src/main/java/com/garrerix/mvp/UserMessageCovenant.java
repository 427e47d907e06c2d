/*
 * Declares the contract for the user profile screen: the callbacks a view receives, the actions a
 * presenter offers, and the Retrofit endpoints those actions call. Four endpoints send their
 * fields as multipart parts from a map of names to request bodies. The upload endpoint instead
 * takes one raw body and answers with a list of URL entities.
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

public interface UserMessageCovenant {

    /**
     * Most requests get a success and a failure callback; onSingleInfoEditSuc reports both
     * outcomes through its boolean and message, and onUpdateImUserDataSuc has no failure partner.
     */
    interface MvpView extends BaseView {
        void onUpdateImUserDataSuc(boolean isSuc);
        void onEditInfoSuccess(BaseModel<Object> model);
        void onEditInfoFailure(BaseModel<Object> model);
        void onGetAreasSuccess(String areas);
        void onGetAreasFailure(BaseModel<Object> model);
        void onGetDetailInfoSuccess(BaseModel<UserMessageEntity> messageEntityBaseModel);
        void onGetDetailInfoFailure(BaseModel<Object> model);
        void onSingleInfoEditSuc(BaseModel<Object> model, boolean isSuccess, String msg);
        void onUploadSuccess(DownloadUrlEntity entity, String msg);
        void onUpLoadFailure(BaseModel<Object> model);
    }

    interface Presenter {
        void updateImUserData(int type, String value);
        void editInfo(Map<String, RequestBody> editInfoParams);
        void getAreas(Map<String, RequestBody> getAreasParams);
        void getDetailInfo(Map<String, RequestBody> getUserInfoParams);
        void singleInfoEdit(Map<String, RequestBody> singleInfoEditParams);
        void upload(RequestBody requestBody);
    }

    /**
     * Each path is resolved against the base URL of the Retrofit instance that creates this
     * interface.
     */
    interface MvpStores {
        @Multipart
        @POST("/index.php/api/user/editInfo")
        Call<BaseModel<Object>> editInfo(@PartMap Map<String, RequestBody> editInfo);

        @Multipart
        @POST("/index.php/api/getAreas")
        Call<BaseModel<Object>> getAreas(@PartMap Map<String, RequestBody> getAreasMap);

        @Multipart
        @POST("/index.php/api/user/getUserInfo")
        Call<BaseModel<UserMessageEntity>> getDetailInfo(@PartMap Map<String, RequestBody> getUserInfoParams);

        @Multipart
        @POST("/index.php/api/user/singleInfoEdit")
        Call<BaseModel<Object>> singleInfoEdit(@PartMap Map<String, RequestBody> singleInfoEditParams);

        /**
         * Not marked multipart, so the caller builds the whole body, including its content type.
         */
        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> upload(@Body RequestBody image);
    }
}
