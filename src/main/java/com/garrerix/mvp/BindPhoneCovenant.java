/*
 * Declares the contract for the phone-binding and login screen: the view callbacks a screen
 * implements, the actions a presenter exposes, and the Retrofit endpoints those actions call. Most
 * endpoints take multipart part maps built elsewhere. The IM login instead takes two named parts,
 * and the three channel report endpoints take a raw request body. Presenter actions feed MvpStores
 * calls and report their results through the matching MvpView callback.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.AuthInfo;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface BindPhoneCovenant {
    interface MvpView extends BaseView {

        void onWxCodeSuccess(BaseModel<Object> response);

        void onWxPhoneSuccess(BaseModel<Object> response);

        /**
         * Receives the area data already serialized to a JSON string rather than as a model.
         */
        void onGetAreasSuccess(String Areas);

        void onLoginSuccess(BaseModel<AuthInfo> response);

        void onIMLoginSuccess(BaseModel<Object> response);

        /**
         * Called after the IM login succeeds, echoing back the same user id and signature that
         * were passed to loginIm.
         */
        void onLoginImSuc(String userId,String userSig);
    }

    interface Presenter {
        void wxCode(String phone);

        void wxPhone(String phone, String code, String name, String sex, String birthday, String profession, String company, String key, String oauthType, String address);

        void getAreas();

        void login(String wxSign);

        void IMLogin(AuthInfo authInfo);

        void loginIm(String userId,String userSig);

        void reportVIVOLog(RequestBody requestBody);

        void reportOPPOLog(RequestBody requestBody);

        void reportXiaoMiLog(RequestBody requestBody);
    }

    interface MvpStores {

        @POST("/index.php/common/sendSms")
        @Multipart
        Call<BaseModel<Object>> wxCode(@PartMap Map<String, RequestBody> params);

        @POST("/index.php/api/bindPhone")
        @Multipart
        Call<BaseModel<Object>> wxPhone(@PartMap Map<String, RequestBody> params);

        @POST("/index.php/api/getAreas")
        @Multipart
        Call<BaseModel<Object>> getAreas(@PartMap Map<String, RequestBody> params);

        @POST("/index.php/api/login")
        @Multipart
        Call<BaseModel<AuthInfo>> login(@PartMap Map<String, RequestBody> params);

        /**
         * Unlike the part-map endpoints, the IM login sends exactly two named multipart parts,
         * user_id and user_phone.
         */
        @POST("/im/index/login")
        @Multipart
        Call<BaseModel<Object>> IMLogin(@Part("user_id") RequestBody key, @Part("user_phone") RequestBody phone);

        /**
         * The report endpoints are not multipart; the caller supplies the whole body.
         */
        @POST("/api/vivo/data_return")
        Call<BaseModel<Object>> reportVIVOLog(@Body RequestBody body);

        @POST("/api/oppo/data_return")
        Call<BaseModel<Object>> reportOPPOLog(@Body RequestBody body);

        @POST("/api/xiaomi/data_return")
        Call<BaseModel<Object>> reportXIAOMILog(@Body RequestBody body);

    }
}
