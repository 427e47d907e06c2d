/*
 * Drives the coupon screen. Each of its three operations shows loading on the view, builds
 * multipart form parts through HttpUtils, points appStores at the app Retrofit client and
 * subscribes a callback that reports back to the same view. A reply counts as success only for the
 * status codes each method accepts. Any other status is routed into that callback's own onFailure,
 * so a rejected reply ends in the same handler that ApiCallback uses on failure. The view attached
 * in the constructor is the only state the three calls share.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.garrerix.entity.CouponListEntity;
import com.garrerix.entity.CouponShareEntity;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class MyCardVoucherPresenter extends BasePresenter<MyCardVoucherCovenant.MvpView, MyCardVoucherCovenant.MvpStores> implements MyCardVoucherCovenant.Presenter {
    public MyCardVoucherPresenter(MyCardVoucherCovenant.MvpView mvpView) {
        attachView(mvpView);
    }


    @Override
    public void getCouponList(int status, int pageIndex) {
        if (mvpView != null) {
            mvpView.showLoading();
        }

        // pageIndex is sent as its decimal text, so page 3 becomes "3". status is passed on
        // unchanged.
        Map<String, RequestBody> requestBodyMap = HttpUtils.getCouponList(status, pageIndex + "");

        // appStores is read only after resetAppStores has been given the app Retrofit client, so
        // this order must be kept.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getCouponList(requestBodyMap), new ApiCallback<BaseModel<CouponListEntity>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // On failure the list callback still fires, with an empty CouponListEntity and
                    // the flag false, so one callback covers both outcomes and the flag tells them
                    // apart.
                    mvpView.onGetCouponListSuc(new CouponListEntity(), false);
                }

            }

            @Override
            public void onSuccess(BaseModel<CouponListEntity> model) {
                mvpView.hide();
                // Success needs status 1 and a non-null payload. Status 1 with null data is
                // treated as failure, like any other status.
                if (model.getStatus() == 1 && model.getData() != null) {

                    mvpView.onGetCouponListSuc(model.getData(), true);

                } else {
                    onFailure(model.getStatus(), model.getData() + "");
                }

            }
        });
    }

    @Override
    public void getCouponShareInfo(String couponId) {
        if (mvpView != null) {
            mvpView.showLoading();
        }

        Map<String, RequestBody> requestBodyMap = HttpUtils.getCouponShareInfo(couponId);

        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getCouponShareInfo(requestBodyMap), new ApiCallback<BaseModel<CouponShareEntity>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // When the message is empty, the toast falls back to a fixed prefix followed
                    // by the numeric status, so status 5 shows the prefix and then 5.
                    mvpView.showToast(TextUtils.isEmpty(msg) ? ("获取分享信息失败：" + status) : msg);
                }
            }

            @Override
            public void onSuccess(BaseModel<CouponShareEntity> model) {
                // Status 1 and status 3 are both accepted as long as data is present. The boolean
                // comes from the entity's own status, so reply status 1 with entity status 3 still
                // gives true.
                if ((model.getStatus() == 1 || model.getStatus() == 3) && model.getData() != null) {

                    mvpView.setCouponShareInfo(model.getData(), model.getData().getStatus() == 3);

                } else {
                    onFailure(model.getStatus(), model.getMsg() + "");
                }

            }
        });
    }

    @Override
    public void onUseSingleCoupon(String id) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        Map<String, RequestBody> requestBodyMap = HttpUtils.getCouponShareInfo(id);
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.onUseSingleCoupon(requestBodyMap), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                if (mvpView != null) {
                    // The result callback runs before the spinner is hidden and the toast appears.
                    mvpView.onUseSingleCoupon(false);
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(msg)?"使用失败："+status:msg);
                }
            }

            @Override
            public void onSuccess(BaseModel model) {
                mvpView.hide();
                // The reply carries only a status and a message, so status 1 alone is success.
                if (model.getStatus() == 1) {

                    mvpView.onUseSingleCoupon(true);

                } else {
                    onFailure(model.getStatus(), model.getMsg() + "");
                }
            }
        });

    }
}
