/*
 * Declares the contract for the message-notice screen: the view methods that MsgNotifyPresenter
 * calls back, and the Retrofit endpoints it calls for notice types, a paged notice list, marking
 * one notice read and marking all notices read.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.company.MsgNotifyListEntity;
import com.garrerix.entity.company.MsgNotifyTypeEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 消息通知 - Covenant
 */
public interface MsgNotifyCovenant {

    interface Presenter {
    }

    interface MvpView extends BaseView {
        void showMsgNoticeType(MsgNotifyTypeEntity entity);

        /**
         * MsgNotifyPresenter passes either a non-empty list with request true and a null model, or
         * a null list with request false and a model that carries the failure code and message.
         */
        void showMsgNoticeList(List<MsgNotifyListEntity> infos, boolean request, BaseModel ioError);

        void onMsgRead();

        void onAllRead();
    }

    interface MvpStores {
        @GET("/OpenApi/MsgNotice/GetMsgNoticeType")
        Call<BaseModel<MsgNotifyTypeEntity>> getMsgNoticeType(
                @Query("userId") String userId
        );

        /**
         * Every query value, including page and limit, is declared as a String, so callers pass
         * numbers as text.
         */
        @GET("/OpenApi/MsgNotice/GetMsgNoticeList")
        Call<BaseModel<List<MsgNotifyListEntity>>> getMsgNoticeList(
                @Query("page") String page,
                @Query("limit") String limit,
                @Query("userId") String userId,
                @Query("type") String type
        );

        @GET("/OpenApi/MsgNotice/SetMsgRead")
        Call<BaseModel<Object>> setMsgRead(
                @Query("id") String id
        );

        /**
         * Unlike the GET endpoints, this one takes a JSON body, which
         * MsgNotifyPresenter.markAllRead builds from userId and type.
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/MsgNotice/SetOnekeyRead")
        Call<BaseModel<Object>> setAllRead(
                @Body RequestBody body
        );
    }
}
