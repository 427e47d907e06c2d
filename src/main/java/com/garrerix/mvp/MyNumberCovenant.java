/*
 * Declares the contract for the user's points screen: user info, the point balance, the point
 * history, coupon conversion and a points exchange. Four presenter calls take arguments in a form
 * the store accepts directly. getUserInfo takes none and integralExchange takes only an exchange
 * id, so their implementations must build the part maps the store calls require. Each request maps
 * to one multipart POST in MvpStores.
 */
package com.garrerix.mvp;

import com.garrerix.entity.MineEntity;
import com.garrerix.entity.NumberListEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.MyNumberEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface MyNumberCovenant {
    /**
     * Three of the five methods take a prebuilt part map that can be handed straight to the
     * matching store call.
     */
    public interface Presenter{

        /**
         * 我的用户信息
         */
        void getUserInfo();


        /**
         * 我的律币
         * @param requestBodyMap
         */
        void myNumber(Map<String, RequestBody> requestBodyMap);
        /**
         * 律币明细
         * @param requestBodyMap
         */
        void numberList(Map<String, RequestBody> requestBodyMap);


        /**
         * 优惠券兑换
         * @param requestBodyMap
         */
        void numberConvert(Map<String, RequestBody> requestBodyMap);

        /**
         * 积分兑换
         * @param exchangeId
         */
        void integralExchange(String exchangeId);

    }

    /**
     * Success callbacks receive the whole BaseModel. Only the exchange result is flattened to a
     * flag and an error text.
     */
    public interface MvpView extends BaseView {

        //我的用户信息
        void onGetUserInfoSuccess(BaseModel<MineEntity> model);
        /**
         * 我的律币
         * @param model
         */
        void onMyNumberSuccess(BaseModel<MyNumberEntity> model);
        /**
         * 律币明细
         * @param model
         */
        void onNumberListSuccess(BaseModel<NumberListEntity> model);

        /**
         * 优惠券兑换
         * @param model
         */
        void onNumberConvertSuccess(BaseModel<Object> model);

        /**
         * This one callback covers both outcomes: result tells success from failure, and errorMsg
         * carries the reason.
         */
        void setExchangeResult(boolean result, String errorMsg);
    }

    /**
     * Every call is a multipart POST whose parts come from the map. The coupon conversion and
     * points exchange endpoints reply with an untyped Object payload.
     */
    interface MvpStores {

        /**
         * 我的用户信息
         * @param requestBodyMap
         * @return
         */
        @Multipart
        @POST("/index.php/api/user/getUserInfo")
        Call<BaseModel<MineEntity>> getUserInfo(@PartMap Map<String, RequestBody> requestBodyMap);


        /**
         * 我的律币
         * @param requestBodyMap
         * @return
         */
        @Multipart
        @POST("/index.php/api/integral/taskCredit")
        Call<BaseModel<MyNumberEntity>> myNumber(@PartMap Map<String, RequestBody> requestBodyMap);

        /**
         * 律币明细
         * @param requestBodyMap
         * @return
         */

        @Multipart
        @POST("/index.php/api/integral/index")
        Call<BaseModel<NumberListEntity>> numberList(@PartMap Map<String, RequestBody> requestBodyMap);

        /**
         * 优惠券兑换
         * @param requestBodyMap
         * @return
         */
        @Multipart
        @POST("/index.php/api/coupons/convert")
        Call<BaseModel<Object>> numberConvert(@PartMap Map<String, RequestBody> requestBodyMap);

        /**
         * This store call takes a part map, while the presenter method takes a single id.
         */
        @Multipart
        @POST("/index.php/api/integral/integralExchange")
        Call<BaseModel<Object>> integralExchange(@PartMap Map<String, RequestBody> requestBodyMap);

    }
}
