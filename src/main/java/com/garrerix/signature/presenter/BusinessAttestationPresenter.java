/*
 * Presenter that posts caller-built multipart maps to the signature service for two checks and
 * reports back to its view. Each call shows loading, rebinds appStores to the signature client and
 * subscribes; a response whose status is not 1 is routed to the same onFailure as a transport
 * error, so both kinds of failure hide the loading state.
 */
package com.garrerix.signature.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.IsAuthEntity;
import com.garrerix.signature.contract.BusinessAttestationCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

public class BusinessAttestationPresenter extends BasePresenter<BusinessAttestationCovenant.MvpView, BusinessAttestationCovenant.MvpStores> implements BusinessAttestationCovenant.Presenter {
    public BusinessAttestationPresenter(BusinessAttestationCovenant.MvpView mvpView) {
        super();
        attachView(mvpView);
    }

    @Override
    public void isAuth(Map<String, RequestBody> map) {
        mvpView.showLoading();
        // Must run before appStores.isAuth is evaluated, since the request is built from whatever
        // client appStores holds at that moment.
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.isAuth(map), new ApiCallback<BaseModel<IsAuthEntity>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<IsAuthEntity> model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onIsAuthSuc(true,model.getData());
                } else {
                    // String.valueOf is skipped for a null message, which would otherwise become
                    // the text "null" and bypass the generic fallback toast.
                    onFailure(model.getStatus(), model.getMsg() == null ? null : String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void isHandleDeal(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.isHandleDeal(map), new ApiCallback<BaseModel<Object>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onIsHandleDealSuccess(model);
                } else {
                    onFailure(model.getStatus(), model.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                if (mvpView != null) {
                    // The failure is handed to the view as a model built from the code and message
                    // instead of a toast, so the view decides how to show it.
                    mvpView.onIsHandleDealFailure(new BaseModel<>(code, msg));
                }
            }
        });
    }
}
