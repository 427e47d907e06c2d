/*
 * Declares the contract for logging in with an SMS verification code. Presenter lists the actions
 * the screen can ask for, MvpView lists the success callbacks the presenter answers with, and
 * MvpStores declares the Retrofit multipart endpoints the presenter calls. A network request goes
 * from a Presenter method through an MvpStores call, and a status-1 reply comes back through one
 * MvpView method.
 */
package com.garrerix.mvp;

import android.app.Activity;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.RegisterEntity;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 描述：登录验证码.
 */
public interface LoginCodeCovenant {

    /**
     * loginIm and sendLoginCode take plain strings, while IMLogin and loginCode expect RequestBody
     * parts already built by the caller.
     */
    interface Presenter {

        void IMLogin(RequestBody userId, RequestBody uerToken);

        void loginCode(RequestBody phone, RequestBody phone_code);

        void loginIm(String token, String userId);

        void emailCode(String token, String type);

        void securityValidate(String token, String type);

        void securityValidateCoupon(String token, String type);

        void sendLoginCode(boolean selected, String phone);

        void upsertAccounts(Activity activity);
    }

    interface MvpView extends BaseView {

        void onLoginImSuc();

        void onEmailCodeSuc();

        void onLoginCodeSuccess(BaseModel<AuthInfo> result);

        void onSecurityValidateSuc();

        void onSecurityValidateCouponSuc();

        void onSendLoginCodeSuccess(BaseModel<Object> result, RegisterEntity registerEntity);

        void onIMLoginSuccess(BaseModel<Object> result);
    }

    /**
     * Every endpoint here is a multipart POST that returns a BaseModel wrapper, whose status and
     * message the presenter checks.
     */
    interface MvpStores {
        /**
         * The part annotations, not the parameter names, set the field names: the second argument
         * goes out as phone and the third as phone_code.
         */
        @Multipart
        @POST("/index.php/api/login")
        Call<BaseModel<AuthInfo>> loginCode(@Header("device") String deviceId, @Part("phone") RequestBody token, @Part("phone_code") RequestBody phone);

        @Multipart
        @POST("/index.php/api/index/emailCode")
        Call<BaseModel<Object>> emailCode(@Part("email") RequestBody token, @Part("type") RequestBody type, @Part("appid") RequestBody appid);

        @Multipart
        @POST("/index.php/api/index/securityValidate")
        Call<BaseModel<Object>> securityValidate(@Part("code") RequestBody token, @Part("type") RequestBody type, @Part("appid") RequestBody appid);

        @Multipart
        @POST("/index.php/api/coupon/securityVerification")
        Call<BaseModel<Object>> securityValidateCoupon(@Part("code") RequestBody token, @Part("type") RequestBody type, @Part("appid") RequestBody appid);

        @Multipart
        @POST("/index.php/common/sendSms")
        Call<BaseModel<Object>> sendLoginCode(@Part("phone") RequestBody token, @Part("type") RequestBody phone);

        /**
         * The presenter points appStores at the IM client before using this endpoint.
         */
        @Multipart
        @POST("/im/index/login")
        Call<BaseModel<Object>> IMLogin(@Part("user_id") RequestBody userID, @Part("user_phone") RequestBody phone);
    }
}
