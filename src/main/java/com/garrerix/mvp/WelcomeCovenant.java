/*
 * Defines the welcome screen's contract: view callbacks for ad, privacy, verification and
 * user-info results, the presenter operations that produce them, and the Retrofit endpoints behind
 * those operations. The repeat login and the report operations declare no view callbacks of their
 * own. The presenter handles their outcome itself.
 */
package com.garrerix.mvp;

import com.garrerix.entity.CeritiVerify;
import com.garrerix.entity.MineEntity;
import com.garrerix.entity.PrivacyCodeEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.AdEntity;
import com.belratro.common.entity.AuthInfo;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface WelcomeCovenant {

    interface MvpView extends BaseView {
        /**
         * isUpdatePrivacy is echoed back from getVerifyOpenStatus. data is null when verification
         * was not confirmed.
         */
        void getVerifyOpenResult(CeritiVerify data, boolean isUpdatePrivacy);

        void onAdInfoSuccess(BaseModel<AdEntity> model);

        void onAdInfoFailure(BaseModel<Object> rsp);
        void onAdClickSuccess(BaseModel<Object> model);
        void onAdClickFailure(BaseModel<Object> rsp);
        /**
         * When status is true, version holds the fetched privacy code. When it is false, version
         * holds a numeric code as text.
         */
        public void onUpdatePrivacy(String version, boolean status);

        public void onGetUserInfoSuc();
    }

    interface Presenter {
        void adInfo();
        void adClick(Map<String, RequestBody> parameter);
        public void updatePrivacy();

        void getVerifyOpenStatus(Map<String, RequestBody> map, boolean isUpdatePrivacy);

        void getUserInfo(Map<String, RequestBody> map);
        public void repeatLogin(Map<String, RequestBody> parameter);
        public void reportOPPOLog(RequestBody body);
        public void reportVIVOLog(RequestBody body);
        public void reportXiaoMiLog(RequestBody body);
    }

    interface MvpStores {
        //获取广告信息
        @POST("/index.php/api/index/AdInfo")
        Call<BaseModel<AdEntity>> adInfo();
        //广告点击
        @Multipart
        @POST("/index.php/api/index/AdClick")
        Call<BaseModel<Object>> adClick(@PartMap Map<String, RequestBody> parameter);

        /**
         * The device identifier travels as a device header, separate from the multipart form
         * fields.
         */
        @Multipart
        @POST("/index.php/api/login")
        Call<BaseModel<AuthInfo>> appidLogin(@Header("device")String androidOAID,@PartMap Map<String, RequestBody> parameter);

        /**
         * Unlike the other form endpoints, this path has no /index.php prefix.
         */
        @Multipart
        @POST("/api/AppPrivacyPactLatestCode")
        Call<BaseModel<PrivacyCodeEntity>> updatePrivacy(@PartMap Map<String, RequestBody> parameter);
        //判断用户是否认证
        @Multipart
        @POST("/index.php/api/checkCertificate")
        Call<BaseModel<CeritiVerify>> getVerifyOpenStatus(@PartMap Map<String, RequestBody> parameter);

        //获取用户信息
        @Multipart
        @POST("/index.php/api/user/getUserInfo")
        Call<BaseModel<MineEntity>> getUserInfo(@PartMap Map<String, RequestBody> parameter);

        @POST("/api/xiaomi/data_return")
        Call<BaseModel<Object>> reportXIAOMILog(@Body RequestBody parameter);

        @POST("/api/vivo/data_return")
        Call<BaseModel<Object>> reportVIVOLog(@Body RequestBody parameter);

        @POST("/api/oppo/data_return")
        Call<BaseModel<Object>> reportOPPOLog(@Body RequestBody parameter);
    }
}
