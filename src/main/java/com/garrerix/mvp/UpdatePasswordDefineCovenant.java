/*
 * Declares the contract for changing the password: a success callback, a presenter action that
 * takes the new password twice, and one multipart endpoint.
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

public interface UpdatePasswordDefineCovenant {

    interface MvpView extends BaseView {
        void onUpdatePasswordSuccess(BaseModel<Object> entity);
    }

    interface Presenter {
        void updatePassword(String password,String confirmPassword);
    }


    interface MvpStores {
        /**
         * Posts the form map that the presenter builds, with one part for each entry.
         */
        @Multipart
        @POST("/api/system_settings/newChangePassword")
        Call<BaseModel<Object>> updatePassword(@PartMap Map<String, RequestBody> requestBodyMap);
    }
}
