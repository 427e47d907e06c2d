/*
 * Loads VIP equity data by showing loading, subscribing the equity request and, on status 1,
 * hiding loading and passing the data to the view. Any other status or a transport error hides
 * loading and toasts the message when it has text.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.VipEquityBean;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class VipEquityPresenter extends BasePresenter<VipEquityCovenant.MvpView, VipEquityCovenant.MvpStores>
        implements VipEquityCovenant.Presenter {

    public VipEquityPresenter(VipEquityCovenant.MvpView mvpView) {
        attachView(mvpView);
    }


    @Override
    public void getVipInfo(Map<String, RequestBody> params) {
        // Loading is shown before the request, so every outcome below calls hide.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getVipInfo(params), new ApiCallback<BaseModel<VipEquityBean>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<VipEquityBean> model) {
                // Only status 1 is success; the bean itself is passed through as is, even if null.
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.setVipEquity(model.getData());
                } else {
                    // Failed statuses reuse onFailure, so hiding and toasting happen in one place.
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.hide();
                // An empty or null message skips the toast.
                if (!TextUtils.isEmpty(msg)) mvpView.showToast(msg);
            }
        });
    }
}
