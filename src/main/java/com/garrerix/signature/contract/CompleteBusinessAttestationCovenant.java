/*
 * Declares the MVP pieces for completing business identity details: multipart Retrofit endpoints
 * that send an SMS code and check the next-step code, presenter methods taking the same part maps,
 * and view callbacks.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 完善企业身份信息
 */
public interface CompleteBusinessAttestationCovenant {

    /**
     * Outcomes come as success and failure pairs, each handed the full BaseModel so the view can
     * read status and message.
     */
    interface MvpView extends BaseView {
        void onIsHandlerDealSuccess(BaseModel<Object> model);
        void onIsHandlerDealFailure(BaseModel<Object> model);
        void onSendCodeSuccess(BaseModel<Object> model);
        void onSendCodeFailure(BaseModel<Object> model);
    }

    interface MvpStores {
        /**
         * 获取验证码
         */
        @Multipart
        @POST("/AppApi/Note/SendSms")
        Call<BaseModel<Object>> sendCode(
                @PartMap Map<String, RequestBody> params
        );

        /**
         * 检查下一步验证码是否正确
         */
        @Multipart
        @POST("/AppApi/RealNameAuth/IsNextAction")
        Call<BaseModel<Object>> isNextAction(
                @PartMap Map<String, RequestBody> params
        );
    }

    /**
     * Presenter methods share the store methods' names and part-map arguments.
     */
    interface Presenter {
        /**
         * 获取验证码
         */
        void sendCode(
                Map<String, RequestBody> params
        );
        /**
         * 检查下一步验证码是否正确
         */
        void isNextAction(
                Map<String, RequestBody> params
        );
    }

}
