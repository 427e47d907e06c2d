/*
 * Declares the SMS verification contract: two GET endpoints that send and then check a code for a
 * phone number, and the two view callbacks the presenter fires when each step succeeds.
 */
package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 企业-安全验证（短信验证码）-MVP契约
 */
public interface SecureAuthCovenant {

    /**
     * Both calls pass their values as URL query parameters rather than a request body.
     */
    interface MvpStores {
        /**
         * 获取短信验证码
         */
        @GET("/OpenApi/Sms/GetSmsCode")
        Call<BaseModel<Object>> sendSmsCode(
                @Query("phone") String phone);
        /**
         * 校验短信验证码
         */
        @GET("/OpenApi/Sms/AuthCode")
        Call<BaseModel<Object>> verifyAuthCode(
                @Query("phone") String phone,
                @Query("code") String code);
    }

    interface MvpView extends BaseView {
        /** 验证码已成功发送回调 */
        void onCodeSent();
        /** 验证码校验成功回调 */
        void onAuthSuccess();
    }

    interface Presenter {
    }
}
