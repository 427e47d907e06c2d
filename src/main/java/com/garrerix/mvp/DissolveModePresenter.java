/*
 * Fetches the resolve list through the client from AIAppClient.getAIHttp and delivers it to the
 * view. The untyped response is converted through JSON into DissolveEntity. Because no status
 * field is checked, every response that reaches onSuccess is passed to onGetResolveListSuccess.
 * Failures are wrapped with their code and message in a BaseModel.
 */
package com.garrerix.mvp;

import com.blankj.utilcode.util.GsonUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.ai.AIAppClient;
import com.belratro.common.entity.DissolveEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class DissolveModePresenter extends BasePresenter<DissolveModeCovenant.MvpView, DissolveModeCovenant.MvpStores> implements DissolveModeCovenant.Presenter {
    public DissolveModePresenter(DissolveModeCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getResolveList(Map<String, RequestBody> param) {

        // resetAppStores must run before appStores is used below, so that the call is built from
        // the AI client.
        resetAppStores(AIAppClient.getAIHttp());
        addSubscription(appStores.getResolveList(param), new ApiCallback<Object>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetResolveListFailure(new BaseModel<Object>(code, msg));
            }

            @Override
            public void onSuccess(Object o) {
                // Serializing the generic object and parsing it again yields a typed
                // DissolveEntity without a typed Retrofit declaration.
                String json = GsonUtils.toJson(o);
                DissolveEntity entity = GsonUtils.fromJson(json,DissolveEntity.class);
                mvpView.onGetResolveListSuccess(entity);
            }
        });
    }
}
