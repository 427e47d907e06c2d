/*
 * Loads an injury cost figure and the area list and reports them to the attached view. The cost
 * call goes through the client from AIAppClient.getAIHttp, while the area call uses AppClient's
 * Retrofit. Each method hands its client to resetAppStores just before using appStores.
 */
package com.garrerix.mvp;

import com.blankj.utilcode.util.GsonUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.ai.AIAppClient;
import com.belratro.common.entity.AreasEntity;
import com.belratro.common.entity.InjuryCostEntity;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class InjuryDieCompensatePresenter extends BasePresenter<InjuryDieCompensateCovenant.MvpView, InjuryDieCompensateCovenant.MvpStores> implements InjuryDieCompensateCovenant.Presenter {


    public InjuryDieCompensatePresenter(InjuryDieCompensateCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getInjuryMoney(Map<String, RequestBody> params) {
        resetAppStores(AIAppClient.getAIHttp());
        addSubscription(appStores.getInjuryMoney(params), new ApiCallback<Object>(mvpView) {
            @Override
            public void onFailure(int error, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(Object model) {
                // The reply has no status wrapper, so it is serialized back to JSON and parsed as
                // InjuryCostEntity. Every successful reply reaches the view, with no status check.
                InjuryCostEntity entity = GsonUtils.fromJson(GsonUtils.toJson(model), InjuryCostEntity.class);
                mvpView.onGetInjuryMoneyCostSuccess(entity);
            }
        });
    }

    @Override
    public void getAreas(Map<String, RequestBody> params) {
        // Shows loading before the request. Both the status-1 path and onFailure hide it, and any
        // non-1 status is routed through onFailure.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getAreas(params), new ApiCallback<BaseModel<List<AreasEntity>>>(mvpView) {
            @Override
            public void onFailure(int error, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
            @Override
            public void onSuccess(BaseModel<List<AreasEntity>> model) {
                if (model != null && model.getStatus() == 1 ) {
                    mvpView.hide();
                    mvpView.onGetAreasSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
