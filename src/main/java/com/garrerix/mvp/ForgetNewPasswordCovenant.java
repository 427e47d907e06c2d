/*
 * Declares the contract for submitting a new password in the forgot-password flow, with separate
 * success and failure callbacks on the view and one multipart endpoint.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ForgetNewPasswordCovenant {

    interface MvpView extends BaseView {

        void onCheckEditPasswordSuccess(BaseModel<Object> entity);

        void onCheckEditPasswordFailure(BaseModel<Object> entity);
    }

    interface Presenter {
        void checkEditPassword(Map<String, RequestBody> params);
    }

    interface MvpStores {
        /**
         * The caller builds the map, and each entry becomes a form part named by its key.
         */
        @Multipart
        @POST("/index.php/api/forgetEditPassword")
        Call<BaseModel<Object>> checkEditPassword(@PartMap Map<String, RequestBody> params);
    }
}
