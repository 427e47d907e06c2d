/*
 * Declares the contract for the settle-in application screen: submitting an application, loading
 * the area list and loading a usage-guide configuration. The first two endpoints post multipart
 * part maps, while the configuration request is a POST with no body.
 */
package com.garrerix.mvp;

import com.garrerix.entity.config.ConfigEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SettleInCovenant {

    interface MvpView extends BaseView {
        void onAddSettleInSuccess(BaseModel<Object> model);

        /**
         * Areas arrive as a JSON string because the endpoint's data is untyped.
         */
        void onGetAreasSuccess(String data);

        void onGetTextUsageGuideSuccess(ConfigEntity data);
    }

    interface Presenter {
        void addSettleIn(int user_type, String name, String phone, String company, String profile,String type,String city,int cityFlag);//申请入驻

        void getAreas(Map<String, RequestBody> params);//地区列表

        void getTextUsageGuide();//获取图文使用指引
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/index/SettleIn")
        Call<BaseModel<Object>> addSettleIn(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/getAreas")
        Call<BaseModel<Object>> getAreas(@PartMap Map<String, RequestBody> params);

        @POST("/index.php/api/Configure")
        Call<BaseModel<ConfigEntity>> getTextUsageGuide();
    }
}
