/*
 * Declares the contract for the order and single-service screen. MvpView receives service links,
 * service pages, order pages, an order total and a QR image location, and Presenter lists the
 * requests behind them. MvpStores maps those requests to multipart POSTs under /index.php/api and
 * to query-string GETs under /DingPayOrder.
 */
package com.garrerix.mvp;

import com.garrerix.entity.DingSingleServiceEntity;
import com.garrerix.entity.SingleServiceEntity;
import com.garrerix.entity.SingleServiceListEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface CommonOrderCovenant {
    /**
     * onGetSingleServiceListFailure also receives failures from the order-list request.
     * onCreateQRCodeSuc is called only after the generated image has been saved.
     */
    public interface MvpView extends BaseView{
        //获取订单url
        void onGetSingleServiceUrlSuc(String url);

        /**获取服务列表失败，接口错误*/
        void onGetSingleServiceListFailure(BaseModel<Object> dataSingleServiceListBaseModel);
        /**获取服务列表成功*/
        void onGetSingleServiceListSuccess(BaseModel<BasePage<SingleServiceListEntity>> baseModel);
        /**获取订单成功，服务器返回*/
        void onGetDingListSuccess(BasePage<DingSingleServiceEntity> data);
        // 订单统计返回
        void onStatisOrderSuc(int total);
        // 生成二维码后返回。
        void onCreateQRCodeSuc(String url);
    }

    public interface Presenter{
        /**
         * This takes a ready-made multipart map. By contrast, getSingleService builds its own map,
         * and the order methods take plain values that become query parameters.
         */
        void getSingleServiceList(Map<String,RequestBody> params);
        /**
         * 获取H5下单链接
         */
        void getSingleService();
        // 统计订单。
        void statisOrder(String userId, String phone);
        // 获取订单列表
        void getDingOrder(int page, String userId, String phone);
        // 生成二维码
        void createQRCode(String url);
    }

    /**
     * getDingOrder and statisOrder both parse the reply into a page of DingSingleServiceEntity,
     * but the statistics caller reads only the page total.
     */
    public interface MvpStores{
        /**
         * 获取H5下单链接
         */
        @Multipart
        @POST("/index.php/api/im/singleServiceUrl")
        Call<BaseModel<SingleServiceEntity>> getSingleService(@PartMap Map<String, RequestBody> params);
        /**
         * 获取服务列表
         */
        @Multipart
        @POST("/index.php/api/im/singleServiceList")
        Call<BaseModel<BasePage<SingleServiceListEntity>>> getSingleServiceList(@PartMap Map<String,RequestBody> params);

        // 获取订单列表
        @GET("/DingPayOrder/GetOrderList")
        Call<BaseModel<BasePage<DingSingleServiceEntity>>> getDingOrder(@Query("page") int page, @Query("page_size") int page_size, @Query("userid") String userId,@Query("phone") String phone);
        // 订单统计
        @GET("/DingPayOrder/StatisOrder")
        Call<BaseModel<BasePage<DingSingleServiceEntity>>> statisOrder(@Query("userid") String userId,@Query("phone") String phone);
    }
}
