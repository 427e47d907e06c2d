/*
 * Declares the contract for changing the bound phone number in two steps: requesting a code for a
 * phone, then submitting the phone together with that code. Each step has its own success callback
 * and its own multipart endpoint.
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

public interface UpdatePhoneCovenant {
    interface MvpView extends BaseView {
        void onEditCodeSuccess(BaseModel<Object> entity);
        void onEditPhoneSuccess(BaseModel<Object> entity);
    }

    interface Presenter {
        void editCode(String phone);
        void editPhone(String phone,String code);
    }


    interface MvpStores {
        /**
         * Requests the code message for the number, using a form that the presenter builds.
         */
        @Multipart
        @POST("/index.php/common/sendSms")
        Call<BaseModel<Object>> editCode(@PartMap Map<String, RequestBody> requestBodyMap);

        @Multipart
        @POST("/index.php/api/user/changePhone")
        Call<BaseModel<Object>> editPhone(@PartMap Map<String, RequestBody> requestBodyMap);
    }
}
