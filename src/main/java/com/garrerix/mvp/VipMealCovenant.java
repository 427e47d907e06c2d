/*
 * Contract for the VIP package screen: a user info endpoint returning a SetMealEntity and an order
 * creation endpoint, with view callbacks for each result.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.SetMealEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface VipMealCovenant {
    interface MvpStores{
        @POST("/index.php/api/member/getUserInfo")
        @Multipart
        Call<BaseModel<SetMealEntity>> getVipInfo(@PartMap Map<String, RequestBody> params);

        /**
         * Creates a membership order; the reply data is untyped Object.
         */
        @POST("/index.php/api/member/memberCreateOrder")
        @Multipart
        Call<BaseModel<Object>> vipBuyPay(@PartMap Map<String, RequestBody> params);
    }

    interface MvpView extends BaseView {
        void  onGetVipInfoSuccess(BaseModel<SetMealEntity> model);
        void  onGetVipInfoFailure(BaseModel<Object> model);
        /**
         * type is the value given to vipBuyPay, passed back unchanged with the result.
         */
        void  onPayResult(BaseModel<Object> model,int type);
    }

    interface Presenter {
        void getVipInfo(Map<String, RequestBody> params);

        void vipBuyPay(Map<String, RequestBody> params,int type);
    }
}
