/*
 * Declares the contract for account security: sending an SMS code, checking a code, and setting a
 * signing password. Each presenter method takes plain strings, while each store call takes a
 * multipart part map and returns an untyped BaseModel<Object>. The view is told only whether each
 * step succeeded.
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

public interface SignAccountSafeCovenant {
    interface MvpView extends BaseView {
        void onSendCode(boolean isSuccess);

        void onVerifyCodeResult(boolean isSuccess);

        void onSignPasswordSetResult(boolean isSuccess);
    }

    interface Presenter {
        void sendVerifyCode(String phone);

        /**
         * Takes both the phone number and the code, since the check needs both values.
         */
        void onVerifyCode(String phone, String code);

        void onSignPasswordSet(String signPassword);
    }

    interface MvpStores {

        @Multipart
        @POST("/AppApi/Note/SendSms")
        Call<BaseModel<Object>> sendCode(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/AppApi/Note/AuthCode")
        Call<BaseModel<Object>> verifyCode(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/AppApi/SignPassword/Set")
        Call<BaseModel<Object>> onSignPasswordSet(@PartMap Map<String, RequestBody> params);
    }
}
