/*
 * Declares the endpoints for changing a phone number: the shared change post and an SMS code send.
 * It also declares the view callbacks and presenter calls for each.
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

public interface ChangePhoneCovenant {
    interface MvpStores {
        @Multipart
        @POST("/index.php/api/change/Change")
        Call<BaseModel<Object>> changeMore(@PartMap Map<String, RequestBody> partParams);

        /**
         * This posts to a common SMS path instead of the change API.
         */
        @Multipart
        @POST("/index.php/common/sendSms")
        Call<BaseModel<Object>> sendCode(@PartMap Map<String, RequestBody> partParams);
    }

    interface MvpView extends BaseView {
        /**
         * This callback reports both outcomes, while the code callback only signals success.
         */
        void onChangeMoreSuc(boolean isSuccess);

        void onSendCodeSuc();
    }

    interface Presenter {
        void changeMore(String newPhone, String code, String primaryPhoneStatus, String groupId);

        void sendCode(String phone);
    }
}
