/*
 * Declares the contract for the main login screen. Presenter lists the password, WeChat and IM
 * sign-in actions, MvpView the success callbacks, and MvpStores the Retrofit multipart endpoints.
 * Its IMLogin endpoint matches the one in LoginCodeCovenant.
 */
package com.garrerix.mvp;

import android.app.Activity;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.WxLoginBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 描述：登录接口
 */
public interface LoginCovenant {

    interface Presenter {

        void loginIm(String token, String userId);

        void loginPassword(String phone, String phone_code, boolean WeChat);

        void WXLogin(RequestBody openid);

        void IMLogin(AuthInfo authInfo);

        void upsertAccounts(Activity activity);

        void isExitLogin(boolean WeChat);

        void wxEmpowerLogin(Activity activity);

    }

    interface MvpView extends BaseView {

        void onLoginImSuc();

        void onLoginPasswordSuccess(AuthInfo authInfo);

        void onWXLoginSuccess(BaseModel<AuthInfo> result);

        void onWxEmpowerLogin(WxLoginBean wxLoginBean);

        void onIMLoginSuccess(BaseModel<Object> result);
    }

    /**
     * loginPassword and WXLogin post to the same login path and differ only in their parts: phone
     * and password with a device header, or openid alone.
     */
    interface MvpStores {
        /**
         * As in the code-login endpoint, the second argument is sent as phone and the third as
         * password, whatever the parameter names say.
         */
        @Multipart
        @POST("/index.php/api/login")
        Call<BaseModel<AuthInfo>> loginPassword(@Header("device") String deviceId, @Part("phone") RequestBody token, @Part("password") RequestBody phone);

        @Multipart
        @POST("/index.php/api/login")
        Call<BaseModel<AuthInfo>> WXLogin(@Part("openid") RequestBody inv_code);

        @Multipart
        @POST("/im/index/login")
        Call<BaseModel<Object>> IMLogin(@Part("user_id") RequestBody userID, @Part("user_phone") RequestBody phone);

    }
}
