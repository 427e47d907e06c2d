/*
 * Declares the contract for the forgot-password phone step, which sends an SMS code and then
 * checks it. Each of the two requests has its own success and failure callback on the view, and
 * each callback receives a BaseModel, so failures also arrive as a code and a message.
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

public interface ForgetCodePhoneCovenant {

    interface MvpView extends BaseView {

        void onChangePwdCodeSuccess(BaseModel<Object> entity);

        /**
         * Receives a model the presenter builds from the failure code and message, not the
         * server's own reply.
         */
        void onChangePwdCodeFailure(BaseModel<Object> entity);

        void onCheckChangePadFailure(BaseModel<Object> entity);

        void onCheckChangePadSuccess(BaseModel<Object> entity);
    }

    interface Presenter {
        void changePwdCode(Map<String, RequestBody> params);

        void checkChangePad(Map<String, RequestBody> params);
    }

    interface MvpStores {
        /**
         * 获取验证码
         */
        @Multipart
        @POST("/index.php/common/sendSms")
        Call<BaseModel<Object>> changePwdCode(@PartMap Map<String, RequestBody> params);

        /**
         * 验证码验证
         */
        @Multipart
        @POST("/index.php/api/forgetCheckCode")
        Call<BaseModel<Object>> checkChangePad(@PartMap Map<String, RequestBody> params);
    }
}
