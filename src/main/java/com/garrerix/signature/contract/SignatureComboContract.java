/*
 * Sets out the package-purchase screen: the presenter loads the package list and starts one of two
 * payment calls for a chosen package position. The view receives the package info or the payment
 * reply.
 */
package com.garrerix.signature.contract;

import com.garrerix.entity.buy.WxBuy;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.ComboResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SignatureComboContract {

    interface MvpView extends BaseView {

        void setComboInfo(ComboResult comboInfo);

        void buyZFBComboResult(String data);

        void buyWXComboResult(WxBuy wxBuy);
    }



    interface Presenter {

        void getComboData(Map<String, RequestBody> params);

        void onBuyZFBComboData(Map<String, RequestBody> params, int comboPosition);


        void onBuyWXComboData(Map<String, RequestBody> params, int comboPosition);
    }


    /**
     * Both payment calls post to the same PayOrder endpoint. The reply is read as a String for one
     * and as WxBuy for the other, so the request parameters alone decide which form the server
     * returns.
     */
    interface MvpStores {
        //套餐信息
        @Multipart
        @POST("/AppApi/Package/GetPackageList")
        Call<BaseModel<ComboResult>> getComboData(@PartMap Map<String, RequestBody> requestParams);

        //支付宝
        @Multipart
        @POST("/AppApi/OrderForm/PayOrder")
        Call<BaseModel<String>> onBuyZFBComboData(@PartMap Map<String, RequestBody> requestParams);

        //微信支付
        @Multipart
        @POST("/AppApi/OrderForm/PayOrder")
        Call<BaseModel<WxBuy>> onBuyWXComboData(@PartMap Map<String, RequestBody> requestParams);
    }
}
