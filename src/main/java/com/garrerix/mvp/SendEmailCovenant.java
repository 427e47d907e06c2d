/*
 * Declares the contract for a user detail lookup, sending a work order and looking up file
 * download URLs. MvpView receives the results, MvpStores maps the requests to endpoints, and
 * Presenter lists the calls the view can trigger.
 */
package com.garrerix.mvp;

import com.garrerix.entity.OrderUploadUrlsEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.UserMessageEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SendEmailCovenant {

    interface MvpView extends BaseView {
        //获取用户详情
        void onGetDetailInfoSuccess(BaseModel<UserMessageEntity> model);

        //发送工单
        void onSendWorkOrderSuccess(BaseModel<Object> model);

        //获取下载文件地址
        void onGetUploadUrl(List<OrderUploadUrlsEntity> model);
    }

    /**
     * The first two calls post multipart part maps, while getUploadUrl posts a single JSON body
     * with explicit headers to a path outside /index.php.
     */
    interface MvpStores {
        //获取用户详情
        @Multipart
        @POST("/index.php/api/user/getUserInfo")
        Call<BaseModel<UserMessageEntity>> getDetailInfo(@PartMap Map<String, RequestBody> map);

        //发送工单
        @Multipart
        @POST("/index.php/api/im/SendWorkOrder")
        Call<BaseModel<Object>> sendWorkOrder(@PartMap Map<String, RequestBody> map);

        //获取下载文件地址
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/api/FilesService/Upload/GetDownFilesUrl")
        Call<BaseModel<List<OrderUploadUrlsEntity>>> getUploadUrl(@Body RequestBody body);
    }

    interface Presenter {
        void getDetailInfo(Map<String, RequestBody> map);

        void sendWorkOrder(Map<String, RequestBody> map);

        /**
         * Takes plain fields while the store method takes one RequestBody, so the JSON body must
         * be built from these values before the call.
         */
        void getUploadUrl(String BucketName, String ObjectKey, String Region, List<String> ObjectList);
    }
}
