/*
 * Covers two requests made around signing: sending a verification code, and asking the server
 * whether a phone number belongs to a verified user. The presenter forwards a part map or a raw
 * body to the store, and the view has a success and a failure callback for each request.
 */
package com.garrerix.signature.contract;

import com.garrerix.entity.DownLoadSignEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface UserAttestationSignCovenant {


    interface Presenter {


        /**
         * 发送验证码
         *
         * @param map
         */
        public void sendCode(Map<String, RequestBody> map);

        /**
         * 云厅校验用户手机号是否实名
         */
        public void userPhoneAttestation(RequestBody requestBody);


    }

    /**
     * Every failure callback takes the response model rather than an exception, so the view can
     * still read what the server sent back.
     */
    interface MvpView extends BaseView {
        /**
         * 发送验证码成功回调
         *
         * @param entity
         */
        public void onSendCodeSuccess(BaseModel<Object> entity);

        /**
         * 发送验证码失败回调
         *
         * @param entity
         */
        public void onSendCodeFailure(BaseModel<Object> entity);

        /**
         * 上传成功回调
         *
         * @param entity
         */
        public void onUploadSuccess(DownLoadSignEntity entity);

        /**
         * 上传失败回调
         *
         * @param entity
         */
        public void onUpLoadFailure(BaseModel<Object> entity);

        /**
         * 校验用户是否需要认证成功回调
         *
         * @param entity
         */
        public void onUserPhoneAttestationSuccess(BaseModel<Object> entity);

        /**
         * 校验用户是否需要认证失败回调
         *
         * @param entity
         */
        public void onUserPhoneAttestationFailure(BaseModel<Object> entity);


    }


    /**
     * sendCode posts multipart parts built from a map. userPhoneAttestation instead posts the
     * given RequestBody unchanged as the whole request body, so its caller chooses the content
     * type and encoding.
     */
    interface MvpStores {
        /**
         * 发送验证码
         *
         * @param map
         * @return
         */
        @Multipart
        @POST("/AppApi/Note/SendSms")
        Call<BaseModel<Object>> sendCode(@PartMap Map<String, RequestBody> map);


        /**
         * 用户是否需要认证
         *
         * @param body
         * @return
         */
        @POST("/AppApi/Version/Auth")
        Call<BaseModel<Object>> userPhoneAttestation(@Body RequestBody body);


    }
}
