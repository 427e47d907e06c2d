/*
 * Contract for the signing verification steps: a hand-signature password check, a blink-auth body
 * request and a signing-certificate body request. Each one posts multipart parts and gets a
 * BaseModel back. The presenter drives them and reports to the matching view callback.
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

/**
 * description ：签名验证相关
 */
public interface SignVerifyWayCovenant {

    interface MvpView extends BaseView {

        void onPsdVerifyResult(boolean isOff);

        void onVerifyBodyResult(final String pageStr);

        /**
         * Besides the result code and body string, the view learns which verification method
         * produced them through isFaceMethod.
         */
        void onSignVerifyBodyResult(String resultCode, String bodyStr, boolean isFaceMethod);
    }

    interface MvpStores {

        @Multipart
        @POST("/AppApi/SignPassword/Auth")
        Call<BaseModel> onPsdVerify(@PartMap Map<String, RequestBody> bodyMap);

        @Multipart
        @POST("/AppApi/RealNameAuth/BlinkAuth")
        Call<BaseModel<String>> onVerifyBody(@PartMap Map<String, RequestBody> bodyMap);

        @Multipart
        @POST("/AppApi/Version/BlinkCertifica")
        Call<BaseModel<String>> getSignBody(@PartMap Map<String, RequestBody> bodyMap);
    }

    interface Presenter {

        /**
         * 取手签密码认证状态
         */
        void onPsdVerify(String uid);

        void onVerifyBody();

        void onSignVerifyBody(String prepareDataUrl, boolean isFiveRecord);
    }
}
