/*
 * Defines a two-step SMS check. sendCode asks the server to text a code, and verificationCode
 * submits what the user typed. A successful check returns a contract_type for the view.
 */
package com.garrerix.mvp;

import com.garrerix.entity.VerificationEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SecurityVerificationCovenant {

    interface Presenter {
        /**
         * Takes no parameters; the presenter reads the phone number and appid from stored auth
         * info.
         */
        void sendCode();

        void verificationCode(String code);
    }

    interface MvpView extends BaseView {
        void onSendCodeSuc();  // 短信发送成功

        void onVerificationCodeSuc(int contract_type);  // 验证码校验成功
    }

    /**
     * Both endpoints are multipart POSTs whose parts are built from a string map.
     */
    interface MvpStores {
        @Multipart
        @POST("/index.php/common/sendSms")
        Call<BaseModel<Object>> sendCode(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/change/VerificationCode")
        Call<BaseModel<VerificationEntity>> verificationCode(@PartMap Map<String, RequestBody> params);
    }
}
