/*
 * Declares the account-cancellation contract: the view callbacks for its two steps, the presenter
 * methods that start them, and the Retrofit endpoints behind them. The first step requests an SMS
 * code and the second cancels the account. Both endpoints are multipart POSTs whose parts come
 * from the caller's map, and both return BaseModel<Object>.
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

public interface LogoutCovenant {
    interface MvpView extends BaseView {
        void onLogoutCodeSuccess(BaseModel<Object> model);
        void onLogoutUserSuccess(BaseModel<Object> model);
    }

    interface Presenter {

        void logoutCode(Map<String, RequestBody> map);
        void logoutUser(Map<String, RequestBody> map);
    }

    interface MvpStores {
        //注销账号-获取短信
        @Multipart
        @POST("/index.php/common/sendSms")
        Call<BaseModel<Object>> logoutCode(@PartMap Map<String, RequestBody> map);

        //注销账号
        @Multipart
        @POST("/index.php/api/system_settings/userCancellation")
        Call<BaseModel<Object>> logoutUser(@PartMap Map<String, RequestBody> map);
    }
}
