/*
 * Contract for registration and login. The view receives results for account login, password
 * setup, IM login, nickname update, code registration and the SMS check. The stores declare the
 * matching Retrofit endpoints: most are multipart forms, and the three report calls post a
 * prebuilt raw body. The presenter chains IM login, then the nickname update, then onUpdateName,
 * and startLogin resets local session state.
 */
package com.garrerix.mvp;

import com.garrerix.entity.SetPasswordEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.RegisterEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface RegisterCovenant {

    interface MvpView extends BaseView {
        void onAppidLoginSuccess(AuthInfo authInfo);

        /**
         * isNewRegister is false when the account already had an appid and its details went to
         * editNameAvatar. It is true when the password was set through the newRegister endpoint.
         */
        void onChangePasswordSuccess(BaseModel<SetPasswordEntity> model,boolean isNewRegister);

        void onIMLoginSuccess(BaseModel<Object> model);

        void onUpdateName(String userId,String userSig);

        void onRegisterCodeSuccess(BaseModel<Object> model, RegisterEntity registerEntity);

        /**
         * user comes back unchanged from checkRegister, so the view knows which account the SMS
         * was sent for.
         */
        void onCheckRegisterSuccess(BaseModel<Object> model, String user);
    }

    interface MvpStores {
        /**
         * The method names do not match the paths: changePassword posts to newRegister and
         * setPassWord posts to editNameAvatar. The presenter picks between them by whether the
         * entity has an appid.
         */
        @Multipart
        @POST("/index.php/api/newRegister")
        Call<BaseModel<SetPasswordEntity>> changePassword(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/editNameAvatar")
        Call<BaseModel<Object>> setPassWord(@PartMap Map<String, RequestBody> map);

        /**
         * deviceId is sent as the device header, and the presenter fills it with the OAID read at
         * call time.
         */
        @Multipart
        @POST("/index.php/api/login")
        Call<BaseModel<AuthInfo>> appidLogin(@Header("device") String deviceId, @PartMap Map<String, RequestBody> map);

        /**
         * The path is relative to whichever client the presenter selected, and for this call that
         * is the IM HTTP client.
         */
        @Multipart
        @POST("/im/index/login")
        Call<BaseModel<Object>> IMLogin(@Part("user_id") RequestBody id, @Part("user_phone") RequestBody user_phone);

        @Multipart
        @POST("/index.php/api/register")
        Call<BaseModel<Object>> registerCode(@Part("phone") RequestBody phone, @Part("code") RequestBody code, @Part("app_register_source") RequestBody app_register_source);

        /**
         * type is the SMS purpose, and the presenter always sends the same fixed value.
         */
        @Multipart
        @POST("/index.php/common/sendSms")
        Call<BaseModel<Object>> checkRegister(@Part("phone") RequestBody phone, @Part("type") RequestBody type);

        /**
         * The three report endpoints take a complete request body rather than form parts.
         */
        @POST("/api/oppo/data_return")
        Call<BaseModel<Object>> reportOPPOLog(@Body RequestBody requestBody);

        @POST("/api/vivo/data_return")
        Call<BaseModel<Object>> reportVIVOLog(@Body RequestBody requestBody);

        @POST("/api/xiaomi/data_return")
        Call<BaseModel<Object>> reportXIAOMILog(@Body RequestBody requestBody);
    }

    interface Presenter {
        void appidLogin(Map<String, RequestBody> map);

        // 设置密码
        void changePassword(RegisterEntity registerEntity);

        // 发送注册校验短信
        void checkRegister(RequestBody phone, String user);

        // 请求IM登录
        void IMLogin(RequestBody userId, RequestBody userPhone);

        //登录 IM
        void loginIm(String name, String userId, String userSig);


        void registerCode(RequestBody phone, RequestBody code, RequestBody regSource, RegisterEntity entity);

        /**
         * oppo 上报
         */
        void reportOPPOLog(RequestBody requestBody);

        /**
         * vivo上报
         */
        void reportVIVOLog(RequestBody requestBody);

        /**
         * 小米上报
         */
        void reportXiaoMiLog(RequestBody requestBody);

        /**
         * Works only on local state and needs no reply: it clears the session and opens the login
         * screen in a fresh task.
         */
        void startLogin();
    }
}
