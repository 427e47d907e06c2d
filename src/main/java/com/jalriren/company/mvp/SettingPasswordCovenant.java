/*
 * Declares the contract for setting a signing password: a single JSON POST that submits the
 * password, and a view callback fired once the password is saved.
 */
package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 企业-设置签署密码-MVP契约
 */
public interface SettingPasswordCovenant {

    interface MvpStores {
        /**
         * 设置签署密码
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/SignPwd/Set")
        Call<BaseModel<Object>> setSignPassword(@Body RequestBody body);
    }

    /**
     * Besides onPasswordSet, the view supplies the BaseView methods the presenter uses for loading
     * and toasts.
     */
    interface MvpView extends BaseView {
        /**
         * 密码设置成功回调
         */
        void onPasswordSet();
    }

    interface Presenter {
    }
}
