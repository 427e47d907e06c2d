/*
 * Declares three contracts used together: the Retrofit multipart endpoints for notice and
 * violation messages, the callbacks the view must implement, and the actions a presenter offers.
 */
package com.garrerix.mvp;

import com.garrerix.entity.JobNoticeEntity;
import com.garrerix.entity.MsgNoticeEntity;
import com.garrerix.entity.ViolationUnreadNumEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ViolationMsgCovenant {
    /**
     * Every endpoint is a multipart POST whose form fields come from the given part map.
     */
    interface MvpStores{
        /**
         * Marks a message read and parses the reply data as a MsgNoticeEntity.
         */
        @POST("/index.php/api/user/butlerMessageRead")
        @Multipart
        Call<BaseModel<MsgNoticeEntity>> butlerMessageRead(@PartMap Map<String, RequestBody> param);

        /**
         * Same path as butlerMessageRead, but the reply data is left untyped as Object.
         */
        @POST("/index.php/api/user/butlerMessageRead")
        @Multipart
        Call<BaseModel<Object>> butlerMessageReadCanonical(@PartMap Map<String, RequestBody> param);

        /**
         * Announcements and offending records come back as the same paged MsgNoticeEntity type.
         */
        @POST("/index.php/api/user/getButlerAnnouncement")
        @Multipart
        Call<BaseModel<BasePage<MsgNoticeEntity>>> getButlerAnnouncement(@PartMap Map<String, RequestBody> param);

        /**
         * Returns a single JobNoticeEntity rather than a page.
         */
        @POST("/index.php/api/user/getButlerCanonical")
        @Multipart
        Call<BaseModel<JobNoticeEntity>> getButlerCanonical(@PartMap Map<String, RequestBody> param);

        @POST("/index.php/api/user/getButlerOffending")
        @Multipart
        Call<BaseModel<BasePage<MsgNoticeEntity>>> getButlerOffending(@PartMap Map<String, RequestBody> param);

        /**
         * Fetches the unread counts as a ViolationUnreadNumEntity.
         */
        @POST("/index.php/api/user/getUnreadNum")
        @Multipart
        Call<BaseModel<ViolationUnreadNumEntity>> getUnreadNum(@PartMap Map<String, RequestBody> param);
    }

    interface MvpView extends BaseView {
        /**
         * Receives the page, the raw model and a success flag together in one call.
         */
        void onGetButlerAnnouncementSuc(BasePage<MsgNoticeEntity> basePage, BaseModel<Object> model, boolean isSuc);
        void onGetButlerOffendingSuc(BasePage<MsgNoticeEntity> basePage, BaseModel<Object> model, boolean isSuc);
        void setButlerCanonical(JobNoticeEntity jobNoticeEntity);
        void butlerMessageReadSuc(MsgNoticeEntity messageReadEntity);
        void getUnreadNumSuc(ViolationUnreadNumEntity entity);
    }
    interface Presenter {
        /**
         * isRefresh and memberId are the inputs for the paged announcement and offending requests.
         */
        void getButlerAnnouncement(boolean isRefresh, String memberId);
        void getButlerOffending(boolean isRefresh, String memberId);
        void getButlerCanonical();
        /**
         * Both read actions take a message type and id, matching the two read endpoints that share
         * one path.
         */
        void butlerMessageRead(String messageType,String messageId);
        void butlerMessageReadCanonical(String messageType,String messageId);
        void getUnreadNum();
    }
}
