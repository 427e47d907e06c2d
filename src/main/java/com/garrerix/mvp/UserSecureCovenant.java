/*
 * Declares the contract for the account security screen: three presenter actions, their view
 * callbacks, and three multipart Retrofit endpoints that take their fields as a map of request
 * bodies.
 */
package com.garrerix.mvp;

import com.garrerix.entity.MineEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface UserSecureCovenant {

    interface MvpView extends BaseView {
        /**
         * UserSecurePresenter passes true for isWX on every call it makes.
         */
        void onGetUserInfo(BaseModel<MineEntity> info, boolean isWX);
        void onSingleInfoEditSuc(BaseModel<Object> model);
        void onUserBindWXSuccess(BaseModel<Object> model);
    }

    interface Presenter {
        void getUserInfo(Map<String, RequestBody> getUserParams);
        void singleInfoEdit(Map<String, RequestBody> singleInfoEditParams);
        void userBindWX(Map<String, RequestBody> bindWXParams);
    }

    /**
     * getUserInfo and singleInfoEdit use the same paths as the profile contract, but getUserInfo
     * is decoded into MineEntity here.
     */
    interface MvpStores {
        @Multipart
        @POST("/index.php/api/user/getUserInfo")
        Call<BaseModel<MineEntity>> getUserInfo(@PartMap Map<String, RequestBody> getUserParams);

        @Multipart
        @POST("/index.php/api/user/singleInfoEdit")
        Call<BaseModel<Object>> singleInfoEdit(@PartMap Map<String, RequestBody> singleInfoEditParams);

        @Multipart
        @POST("/index.php/api/system_settings/bindWeixin")
        Call<BaseModel<Object>> userBindWX(@PartMap Map<String, RequestBody> bindWXParams);
    }
}
