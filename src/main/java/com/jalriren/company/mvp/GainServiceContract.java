/*
 * Declares the value-added service screen's contract: an empty presenter marker, view callbacks
 * for the package list and the two payment replies, and Retrofit endpoints for listing packages
 * and creating orders. Both order endpoints post a JSON body to the same path and differ only in
 * how the reply is typed, either as a plain string or as a WxBuy object. The presenter sets a
 * different payType field for each of the two order calls.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.MealBaseListEntity;
import com.garrerix.entity.buy.WxBuy;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 增值服务
 */
public interface GainServiceContract {

    interface Presenter{

    }

    interface MvpView extends BaseView{

        void showMealList(MealBaseListEntity entity);
        /**
         * Receives the raw string data returned by createPayOrder.
         */
        void showPaymentString(String response);

        /**
         * Receives the WxBuy data returned by createWxPayOrder.
         */
        void showWxPayInfo(WxBuy entity);
    }

    /**
     * The package list is a GET with the user id as the appUserId query parameter, while both
     * order calls are POSTs that carry the caller's prepared RequestBody.
     */
    interface MvpStores{
        /**
         * 增值服务获取服务套餐列表
         * @param userId 用户id
         */
        @Headers({
                "Content-Type: application/json",
                "Accept: application/json"
        })
        @GET("/OpenApi/AddedPackage/GetSetMealList")
        Call<BaseModel<MealBaseListEntity>> getSetMealList(@Query("appUserId") String userId);


        /**
         * 增值套餐的下单
         * @param body 请求体
         */
        @Headers({
                "Content-Type: application/json",
                "Accept: application/json"
        })
        @POST("/OpenApi/Order/AppPayOrder")
        Call<BaseModel<String>> createPayOrder(@Body RequestBody body);


        /**
         * 增值套餐的微信下单
         * @param body 请求体
         */
        @Headers({
                "Content-Type: application/json",
                "Accept: application/json"
        })
        @POST("/OpenApi/Order/AppPayOrder")
        Call<BaseModel<WxBuy>> createWxPayOrder(@Body RequestBody body);

    }
}
