/*
 * Loads area lists and traffic-money figures for the disability screen and reports each outcome
 * through DisabilityCovenant.MvpView. Every request calls resetAppStores first and then registers
 * the call with addSubscription. getAreas uses the app client and checks the response status.
 * getTrafficMoney switches the shared store to the AI client and converts its untyped body through
 * JSON.
 */
package com.garrerix.mvp;

import com.blankj.utilcode.util.GsonUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.ai.AIAppClient;
import com.belratro.common.entity.AreasEntity;
import com.belratro.common.entity.TrafficMoneyEntity;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class DisabilityPresenter extends BasePresenter<DisabilityCovenant.MvpView, DisabilityCovenant.MvpStores> implements DisabilityCovenant.Presenter {
    public DisabilityPresenter(DisabilityCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getAreas(Map<String, RequestBody> param) {
        // The loading indicator is shown only here; both area callbacks call hide, so it does not
        // stay visible after either outcome.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getAreas(param), new ApiCallback<BaseModel<List<AreasEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onGetAreasFailure(new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<List<AreasEntity>> resultsBean) {
                // Status 1 means success. For example, status 0 with message "x" becomes
                // onFailure(0, "x") and reaches onGetAreasFailure.
                if (resultsBean != null && resultsBean.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onGetAreasSuccess(resultsBean);
                } else {
                    onFailure(resultsBean.getStatus(), String.valueOf(resultsBean.getMsg()));
                }
            }
        });
    }

    @Override
    public void getTrafficMoney(Map<String, RequestBody> param) {
        // The AI client replaces whatever store getAreas left, so appStores on the next line
        // builds the call against this client.
        resetAppStores(AIAppClient.getAIHttp());
        addSubscription(appStores.getTrafficMoney(param), new ApiCallback<Object>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetTrafficMoneyFailure(new BaseModel<Object>(code, msg));
            }

            @Override
            public void onSuccess(Object o) {
                // The body arrives as Object, so it goes through a JSON round trip into
                // TrafficMoneyEntity. No status is checked on this path.
                String json = GsonUtils.toJson(o);
                TrafficMoneyEntity entity = GsonUtils.fromJson(json, TrafficMoneyEntity.class);
                mvpView.onGetTrafficMoneySuccess(entity);
            }
        });
    }
}
