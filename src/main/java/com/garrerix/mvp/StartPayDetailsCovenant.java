/*
 * Contract for a payment-details screen: one call loads an order's payment details and another
 * starts paying it. The view gets either the details or a pay result carrying a message string or
 * a WxBuy object.
 */
package com.garrerix.mvp;

import com.garrerix.entity.StartPayDetailsModel;
import com.garrerix.entity.buy.WxBuy;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface StartPayDetailsCovenant {
    public interface Presenter {
        //获取支付信息
        public void getPaymentDetails(String orderId);
        //支付
        public void startPay(String paytype,String orderId);
    }

    public interface MvpView extends BaseView {
        //获取支付信息
        public void onGetPaymentDetailsSuc(StartPayDetailsModel startPayDetailsModel);

        //支付
        public void onPaySuc(String paytype, String msg, WxBuy wxBuy);
    }

    /**
     * startPay and startPayWx post to the same path and differ only in the type the response data
     * is parsed into; the presenter picks one by pay type.
     */
    public interface MvpStores {
        //获取支付信息
        @Multipart
        @POST("/api/im/PaymentDetails")
        Call<BaseModel<StartPayDetailsModel>> getPaymentDetails(@PartMap Map<String, RequestBody> Dto);
        //发起支付
        @Multipart
        @POST("/api/im/pay")
        Call<BaseModel<Object>> startPay(@PartMap Map<String, RequestBody> Dto);
        //发起支付微信
        @Multipart
        @POST("/api/im/pay")
        Call<BaseModel<WxBuy>> startPayWx(@PartMap Map<String, RequestBody> Dto);
    }
}
