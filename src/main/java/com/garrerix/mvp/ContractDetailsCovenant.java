/*
 * Declares the contract for a contract-document detail screen. It covers loading the details,
 * checking whether the user may use the document, uploading a file, and placing an order through
 * WeChat, through createOrder, or with a coupon. Every Presenter method takes a multipart map
 * except uploadFile, which takes an Activity, a file path and a tem string. onUploadFileSuccess
 * carries a Uri together with tem and title strings.
 */
package com.garrerix.mvp;

import android.app.Activity;
import android.net.Uri;

import com.garrerix.entity.buy.WxBuy;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.ContractDetailsEntity;
import com.belratro.common.entity.OfficeFileEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface  ContractDetailsCovenant {
    /**
     * Each order type has its own success callback, and no failure callbacks are declared here.
     */
    interface MvpView extends BaseView {
        void onCreateWxOrderSuccess(BaseModel<WxBuy> model);
        void onCreateOrderSuccess(BaseModel<Object> value);
        void onCreateCouponOrderSuccess(BaseModel<Object> value);
        //获取用户是否已有该合同权限回调
        void onCheckOwnerUrlSuccess(BaseModel<OfficeFileEntity> model);
        /**
         * 上传文件成功后返回
         */
        void onUploadFileSuccess(BaseModel<Uri> newBaseModel,String tem,String title);

        void onGetDownloadDetailSuccess(BaseModel<ContractDetailsEntity> model);
    }

    interface Presenter {
        /**
         * 上传文件
         */
        void uploadFile(Activity activity,String path,String tem);
        void getDownloadDetail(Map<String, RequestBody> params);
        /**
         * 微信支付下单
         */
        void createWxOrder(final Map<String, RequestBody> map);
        /**
         * 创建订单
         */
        void createOrder(final Map<String,RequestBody> map);
        //优惠券支付
        void createCouponOrder(Map<String, RequestBody> params);
        //获取用户是否已有该合同权限
        void checkOwnerUrl(Map<String, RequestBody> params);
    }

    /**
     * All three order calls post to the same contractCreateOrder path and differ only in how the
     * reply is parsed. createWxOrder reads WxBuy payment data, while createOrder and
     * createCouponOrder keep the data as Object. Whatever distinguishes the orders must therefore
     * come from the map the caller sends.
     */
    interface MvpStores {
        @Multipart
        @POST("/index.php/api/learning_method/getContractDetail")
        Call<BaseModel<ContractDetailsEntity>> getDownloadDetail(@PartMap Map<String, RequestBody> params);
        /**
         * 微信下单
         */
        @Multipart
        @POST("/index.php/api/learning_method/contractCreateOrder")
        Call<BaseModel<WxBuy>> createWxOrder(@PartMap Map<String, RequestBody> map);
        /**
         * 创建订单
         */
        @Multipart
        @POST("/index.php/api/learning_method/contractCreateOrder")
        Call<BaseModel<Object>> createOrder(@PartMap Map<String, RequestBody> map);
        /**
         * 优惠券下单
         */
        @Multipart
        @POST("/index.php/api/learning_method/contractCreateOrder")
        Call<BaseModel<Object>> createCouponOrder(@PartMap Map<String, RequestBody> params);

        /**
         * 判断用户是否有权限使用
         */
        @Multipart
        @POST("/index.php/api/learning_method/checkOwner")
        Call<BaseModel<OfficeFileEntity>> checkOwnerUrl(@PartMap Map<String, RequestBody> params);

    }
}
