/*
 * Declares the view callbacks, the Retrofit multipart endpoints and the presenter actions for
 * listing coupons, loading a coupon's share info and applying a single coupon. Presenter methods
 * take plain page numbers or a coupon id, which an implementation must turn into the RequestBody
 * part maps that MvpStores expects.
 */
package com.garrerix.mvp;

import com.garrerix.entity.CouponListEntity;
import com.garrerix.entity.CouponShareEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface MyCardVoucherCovenant {
    interface MvpView extends BaseView {
        void onGetCouponListSuc(CouponListEntity couponListEntity, boolean isFirst);

        void onUseSingleCoupon(boolean isUse);

        void setCouponShareInfo(CouponShareEntity shareInfo, boolean isRefresh);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/coupon/getNewCouponList")
        Call<BaseModel<CouponListEntity>> getCouponList(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/coupon/shareInfo")
        Call<BaseModel<CouponShareEntity>> getCouponShareInfo(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/coupon/applySingleCoupon")
        Call<BaseModel> onUseSingleCoupon(@PartMap Map<String, RequestBody> map);
    }

    interface Presenter {
        void getCouponList(int page, int pageSize);

        void getCouponShareInfo(String couponId);

        void onUseSingleCoupon(String couponId);
    }

}
