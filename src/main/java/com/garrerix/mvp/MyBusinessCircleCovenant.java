/*
 * Declares the contract for business-circle posts: the view callbacks, the Retrofit endpoints and
 * the presenter actions. Every MvpStores method except upload sends a multipart form built from a
 * map of part names to RequestBody. Each returns a Call of BaseModel. MyBusinessCirclePresenter
 * pairs each presenter action with its store method and its view callback.
 */
package com.garrerix.mvp;

import com.garrerix.entity.HomePageBusinessCircleEntity;
import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.TemporaryBoxEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface MyBusinessCircleCovenant {
    interface MvpView extends BaseView {
        void onGetBusinessPublicSuccess(BaseModel<HomePageBusinessCircleEntity<TemporaryBoxEntity>> model);
        /**
         * The list fetch has its own failure callback, which gets the status and message wrapped
         * in a BaseModel, while other requests fail with a toast.
         */
        void onGetBusinessPublicFailure(BaseModel<Object> model);
        void onDelBusinessCircleSuccess(BaseModel<Object> model);

        void onFabulousSuccess(BaseModel<Object> model);

        void onFabulousDelSuccess(BaseModel<Object> model);
        /**
         * Receives only the first returned URL entity, along with the server message.
         */
        void onUploadSuccess(DownloadUrlEntity data, String msg);

        void onGetImUserInfoSuccess(BaseModel<ImUserInfo> model);

        void onUpdateCircleSuccess(BaseModel<Object> model);

    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/EnterpriseCircleDynamic/del")
        Call<BaseModel<Object>> delBusinessCircle(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleFabulous/add")
        Call<BaseModel<Object>> fabulous(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleFabulous/del")
        Call<BaseModel<Object>> fabulousDel(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleDynamic/personalEnterpriseCircle")
        Call<BaseModel<HomePageBusinessCircleEntity<TemporaryBoxEntity>>> getBusinessPublic(@PartMap Map<String, RequestBody> map);

        /**
         * 图片视频Url
         */
        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> upload(@Body RequestBody body);

        @Multipart
        @POST("/index.php/api/im/imGetUserinfo")
        Call<BaseModel<ImUserInfo>> getImUserInfo(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleDynamic/enterpriseCircleEdit")
        Call<BaseModel<Object>> updateCircle(@PartMap Map<String, RequestBody> map);

    }

    interface Presenter {
        void delBusinessCircle(Map<String, RequestBody> map);

        void fabulous(Map<String, RequestBody> map);

        void fabulousDel(Map<String, RequestBody> map);

        /**
         * The screen passes its isUser flag, the page to fetch and the user id (empty for the
         * signed-in user), in that order.
         */
        void getBusinessPublic(int currentPage, int pageSize, String keywords);

        /**
         * The body is sent as it is, so the caller must already have built the file content into
         * it.
         */
        void upload(RequestBody requestBody);

        void getImUserInfo(Map<String, RequestBody> map);

        void updateCircle(Map<String, RequestBody> map);
    }

}
