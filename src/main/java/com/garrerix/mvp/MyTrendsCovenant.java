/*
 * Declares the contract for a screen that loads user info. The presenter takes caller-built
 * multipart parameters, MvpStores posts them to the getUserInfo endpoint, and the view receives
 * the MineEntity reply on success.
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

public interface MyTrendsCovenant {
    interface Presenter {
        void getUserInfo(Map<String, RequestBody> map);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/user/getUserInfo")
        Call<BaseModel<MineEntity>> getUserInfo(@PartMap Map<String, RequestBody> bodyMap);
    }

    interface MvpView extends BaseView {
        void onGetUserInfoSuccess(BaseModel<MineEntity> model);
    }
}
