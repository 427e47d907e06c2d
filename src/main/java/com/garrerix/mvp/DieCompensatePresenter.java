/*
 * Loads area lists and traffic-money figures for a view, and passes each result to that view's
 * success or failure callback. Each method first points the presenter's store at a Retrofit client
 * with resetAppStores, then hands the resulting call and an ApiCallback to addSubscription. The
 * two methods use different clients, so appStores is shared state that the most recent call
 * replaces. Area results come wrapped in BaseModel with a status field. Traffic-money results come
 * as an untyped object that is converted into an entity.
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

public class DieCompensatePresenter extends BasePresenter<DieCompensateCovenant.MvpView, DieCompensateCovenant.MvpStores> implements DieCompensateCovenant.Presenter {
    public DieCompensatePresenter(DieCompensateCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getAreas(Map<String, RequestBody> param) {
        // Only the area request shows a loading indicator, and both of its outcomes call hide, so
        // the indicator is cleared either way.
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
                // Any status other than 1 is treated as an error and rerouted through onFailure
                // with the server's status and message, so the view sees a single failure path.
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

        // This client must be set before appStores is used on the next line, because a preceding
        // getAreas call leaves the store on the app client.
        resetAppStores(AIAppClient.getAIHttp());
        addSubscription(appStores.getTrafficMoney(param), new ApiCallback<Object>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetTrafficMoneyFailure(new BaseModel<Object>(code, msg));
            }

            @Override
            public void onSuccess(Object o) {
                // The store declares the response as Object, so the body is serialized back to
                // JSON and parsed into TrafficMoneyEntity before it reaches the view.
                String json = GsonUtils.toJson(o);
                TrafficMoneyEntity entity = GsonUtils.fromJson(json, TrafficMoneyEntity.class);
                mvpView.onGetTrafficMoneyCostSuccess(entity);
            }
        });
    }
}
