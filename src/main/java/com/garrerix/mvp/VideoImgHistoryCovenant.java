/*
 * Declares the contract for a chat-history screen: view callbacks, presenter entry points, and
 * Retrofit multipart POST endpoints that return MessageHistoryBean results for one-to-one and
 * group history. The isRefresh flag given to the presenter comes back unchanged in the success
 * callbacks.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.MessageHistoryBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface VideoImgHistoryCovenant {

    interface MvpView extends BaseView {
        void onGetC2CHistoryMsgSuccess(BaseModel<MessageHistoryBean> messageHistoryModel, boolean isRefresh);

        void onGetGroupHistoryMsgSuccess(BaseModel<MessageHistoryBean> messageHistoryModel, boolean isRefresh);

        /**
         * Only the group path has a failure callback; the one-to-one path reports failures through
         * a toast in the presenter.
         */
        void onGetGroupHistoryMsgFailure(BaseModel<Object> baseModel);
    }

    interface Presenter {
        void getC2CHistoryMsg(Map<String, RequestBody> paramMap, boolean isRefresh);

        void getGroupHistoryMsg(Map<String, RequestBody> paramMap, boolean isRefresh);

        /**
         * Takes a group ID and a list of message types, and searches the IM SDK's cloud messages
         * instead of calling one of the REST endpoints below.
         */
        void getLawGroupHistoryMsg(String groupId,boolean isRefresh,List<Integer> type);
    }

    interface MvpStores {
        @Multipart
        @POST("/im/service_friends/get_friend_history_msg")
        Call<BaseModel<MessageHistoryBean>> getC2CHistoryMsg(@PartMap Map<String, RequestBody> paramMap);

        @Multipart
        @POST("/im/service_group/get_group_history_msg")
        Call<BaseModel<MessageHistoryBean>> getGroupHistoryMsg(@PartMap Map<String, RequestBody> paramMap);
    }
}
