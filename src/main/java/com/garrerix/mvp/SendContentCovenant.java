/*
 * Declares the contract for a screen that loads a paged list of posts, deletes an entry and adds
 * or removes a like. MvpView receives the results, MvpStores maps each request to a multipart POST
 * built from a part map the caller prepares, and Presenter has one method for each store call.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.TemporaryBoxEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SendContentCovenant {

    interface MvpView extends BaseView {
        void onGetMyPersonalSuccess(BaseModel<BasePage<TemporaryBoxEntity>> model);

        /**
         * Receives the failure code and message, including the empty-page case that
         * SendContentPresenter raises.
         */
        void onGetMyPersonalFailure(BaseModel<Object> model);

        //删除
        void onDelBusinessCircleSuccess(BaseModel<Object> model);

        //点赞
        void onFabulousSuccess(BaseModel<Object> model);

        //取消点赞
        void onFabulousDelSuccess(BaseModel<Object> model);
    }

    /**
     * Each method posts a multipart form; the presenter passes the map through unchanged, so every
     * field must already be a RequestBody.
     */
    interface MvpStores {
        @Multipart
        @POST("/index.php/api/EnterpriseCircleDynamic/myPushList")
        Call<BaseModel<BasePage<TemporaryBoxEntity>>> getMyPersonal(@PartMap Map<String, RequestBody> map);

        //删除
        @Multipart
        @POST("/index.php/api/EnterpriseCircleDynamic/del")
        Call<BaseModel<Object>> delBusinessCircle(@PartMap Map<String, RequestBody> map);

        //点赞
        @Multipart
        @POST("/index.php/api/EnterpriseCircleFabulous/add")
        Call<BaseModel<Object>> fabulous(@PartMap Map<String, RequestBody> map);

        //取消点赞
        @Multipart
        @POST("/index.php/api/EnterpriseCircleFabulous/del")
        Call<BaseModel<Object>> fabulousDel(@PartMap Map<String, RequestBody> map);

    }

    interface Presenter {
        void getMyPersonal(Map<String, RequestBody> map);

        //删除
        void delBusinessCircle(Map<String, RequestBody> map);

        //点赞
        void fabulous(Map<String, RequestBody> map);

        //取消点赞
        void fabulousDel(Map<String, RequestBody> map);
    }
}
