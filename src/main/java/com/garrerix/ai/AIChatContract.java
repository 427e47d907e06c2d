/*
 * Groups the AI chat MVP pieces in one place. AIView holds the callbacks a screen implements to
 * receive history, replies and usage-guide config. MvpStores declares the Retrofit endpoints.
 * AIPresenter lists the requests a presenter offers, with separate entry points for plain,
 * ChatGPT, Kimi and custom replies.
 */
package com.garrerix.ai;

import com.solviro.module_realm.room.entity.AIChatGptMessage;
import com.solviro.module_realm.room.entity.AICustomNewJson;
import com.solviro.module_realm.room.entity.AIMessageEntity;
import com.garrerix.entity.config.ConfigEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface AIChatContract {


    interface AIView extends BaseView {

        void setAIDataHistory(List<AIMessageEntity> messageEntity);

        void setAIReplyInfo(AIMessageEntity messageEntity, boolean isShowAnim);

        /**
         * The isStop flag travels alongside the parsed result, so one callback serves both partial
         * and final updates.
         */
        void setKimiAiResult(AICustomNewJson aiCustomNewJson, boolean isStop, boolean isShowAnim);

        void setCustomAiResult(AICustomNewJson aiCustomNewJson, boolean isStop, boolean isShowAnim);

        /**
         * Identical to the overload above except for the added list position to update.
         */
        void setKimiAiResult(AICustomNewJson aiCustomNewJson, boolean isStop, boolean isShowAnim, int position);

        void setCustomAiResult(AICustomNewJson aiCustomNewJson, boolean isStop, boolean isShowAnim, int position);

        void onGetTextUsageGuideSuccess(ConfigEntity mOpenLawyer);

    }

    interface MvpStores {

        /**
         * Multipart request: Retrofit sends each map entry as a form part named by its key.
         */
        @Multipart
        @POST("/api/Reply/getReply")
        Call<AIMessageEntity> getAIReply(@PartMap Map<String, RequestBody> map);

        /**
         * The body is sent as given, so the caller must build a JSON RequestBody to match these
         * headers.
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/api/chat_gpt/getResponseFromChat")
        Call<BaseModel<AIChatGptMessage>> getAIChatGPTReply(@Body RequestBody body);

        @Multipart
        @POST("/im/log.UserAiChatLog/addKimiLog")
        Call<BaseModel<Object>> uploadKimiLog(@PartMap Map<String, RequestBody> map);

        /**
         * A POST with no parameters or body that returns the configuration wrapped in BaseModel.
         */
        @POST("/index.php/api/Configure")
        Call<BaseModel<ConfigEntity>> getTextUsageGuide();

    }

    interface AIPresenter {
        void getAIReply(String content);

        void getAIChatGPTReply(String content);

        void getAIKimiGPTReply(String content, int maxToken);

        /**
         * Unlike getAIKimiGPTReply, this variant is keyed by userId and takes no content, with
         * isHistory as an extra switch.
         */
        void getAIKimiGPTReplyRepeat(int userId, int maxToken, boolean isHistory);

        /**
         * Same shape as the Kimi repeat call, plus a tokensCount argument.
         */
        void getAIChatGPTReplyRepeat(int userId, int maxToken, boolean isHistory, int tokensCount);

        void getAIDataHistory();

        void getOpeningInfo();

        void getTextUsageGuide();

        void uploadKimiLog();

        void getCustomAI(String content, int maxToken);
    }

}
