/*
 * Binds the logout presenter, its view and its Retrofit service together. The view receives the
 * write-off result, the notice configuration and the delete-check code. MvpStores maps each
 * request to a POST endpoint, and methods taking a @PartMap send a multipart form that the caller
 * fills.
 */
package com.garrerix.signature.contract;

import com.garrerix.entity.config.ConfigEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.SignatureNoticeBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SignLogoutCovenant {
    interface MvpView extends BaseView {
        void onLogOutResult(boolean result);

        void setNotice(ConfigEntity noticeBean);

        /**
         * isDel is the integer data from the IsDelOrOut check, passed together with the server
         * message.
         */
        void empDelCheckResult(int isDel, String msg);
    }

    interface MvpStores {
        /**注销账号*/
        @Multipart
        @POST("/AppApi/AccountManage/WriteOff")
        Call<BaseModel> onLogOut(@PartMap Map<String,RequestBody> map);

        /**注销说明*/
        @POST("/index.php/api/Configure")
        Call<BaseModel<ConfigEntity>> getTextUsageGuide();


        /**个人解绑检查*/
        @Multipart
        @POST("/AppApi/AccountManage/IsDelOrOut")
        Call<BaseModel<Integer>> empDelCheck(@PartMap Map<String,RequestBody> map);

        @Multipart
        @POST("/AppApi/RealNameAuth/GetAgreement")
        Call<BaseModel<SignatureNoticeBean>> getNotice(@PartMap Map<String, RequestBody> map);


    }

    interface Presenter  {

        /**注销账号*/
        void onLogOut(Map<String,RequestBody> map);

        void getNotice();

        void empCheckDel(String content, String pickPwd, String joinerCompanyId, int type);
    }
}
