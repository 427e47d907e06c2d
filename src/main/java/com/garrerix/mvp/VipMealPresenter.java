/*
 * Drives the VIP package screen through two requests, user info and order creation, each showing
 * loading first and hiding it on every outcome. Status 1 goes to the view's success method, and
 * other statuses are rerouted to onFailure. Info failures reach the view as a BaseModel, while
 * order failures only show a fail toast.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class VipMealPresenter extends BasePresenter<VipMealCovenant.MvpView, VipMealCovenant.MvpStores>
        implements VipMealCovenant.Presenter {

    public VipMealPresenter(VipMealCovenant.MvpView mvpView) {
        attachView(mvpView);
    }


    @Override
    public void getVipInfo(Map<String, RequestBody> params) {
        // Loading is hidden in both the success branch and onFailure, so no outcome leaves it
        // shown.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getVipInfo(params), new ApiCallback<BaseModel<SetMealEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<SetMealEntity> model) {
                // Status 1 is success; for example status 0 with message m becomes onFailure(0,
                // m).
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onGetVipInfoSuccess(model);
                } else {
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.hide();
                // The code and message are wrapped in a new BaseModel for the view's failure
                // handler.
                mvpView.onGetVipInfoFailure(new BaseModel<>(errorCode,msg));
            }
        });
    }

    @Override
    public void vipBuyPay(Map<String, RequestBody> params,int type) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.vipBuyPay(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onPayResult(model,type);
                } else {
                    // Non-success statuses share the failure path with transport errors.
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.hide();
                // Order failures reach the view only as a toast carrying the message.
                mvpView.showFailToast(msg);
            }
        });
    }
}
