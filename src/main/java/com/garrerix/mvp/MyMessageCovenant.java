/*
 * Declares the message contract. The presenter fetches an IM user profile and a paged list of
 * messages. The view has success callbacks for both but a failure callback only for messages.
 * MvpStores sends both requests as multipart POSTs.
 */
package com.garrerix.mvp;

import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.MyMessageEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 我的消息
 */
public interface MyMessageCovenant {
    public interface Presenter {
        void getImUserInfo(Map<String, RequestBody> requestBodyMap);

        /**
         * 我的消息
         * @param requestBodyMap
         */
        void getMyMessage(Map<String, RequestBody> requestBodyMap);
    }

    public interface MvpView extends BaseView {
        /**
         * The profile has no failure callback here, so its errors reach the view only through
         * BaseView methods.
         */
        void onGetImUserInfoSuccess(BaseModel<ImUserInfo> imUserinfo);

        /**
         * 我的消息
         * @param model
         */
        void onGetMyMessageSuccess(BaseModel<BasePage<MyMessageEntity>> model);
        /**
         * Failures arrive as a BaseModel holding just a status and a message, and this includes
         * the empty-list case.
         */
        void onGetMyMessageFailure(BaseModel<Object> model);


    }

    interface MvpStores {

        /**
         * Each map entry is sent as one multipart part of the POST body.
         */
        @Multipart
        @POST("/index.php/api/im/imGetUserinfo")
        Call<BaseModel<ImUserInfo>> getImUserInfo(@PartMap Map<String, RequestBody> requestBodyMap);


        /**
         * 我的消息
         * @param requestBodyMap
         * @return
         */
        @Multipart
        @POST("/index.php/api/EnterpriseCircleMessage/list")
        Call<BaseModel<BasePage<MyMessageEntity>>> getMyMessage(@PartMap Map<String, RequestBody> requestBodyMap);

    }

}
