/*
 * Presenter that posts caller-built multipart maps to the signature service for two steps,
 * isNextAction and sendCode, and reports each outcome to its view through paired success and
 * failure callbacks. Both rebind appStores to the signature client before subscribing, and a
 * status other than 1 is routed into onFailure, which wraps the code and message in a new
 * BaseModel.
 */
package com.garrerix.signature.presenter;

import com.garrerix.signature.contract.CompleteBusinessAttestationCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class CompleteBusinessAttestationPresenter extends BasePresenter<CompleteBusinessAttestationCovenant.MvpView, CompleteBusinessAttestationCovenant.MvpStores> implements CompleteBusinessAttestationCovenant.Presenter {
    public CompleteBusinessAttestationPresenter(CompleteBusinessAttestationCovenant.MvpView mvpView) {
        super();
        attachView(mvpView);
    }

    @Override
    public void isNextAction(Map<String, RequestBody> map) {
        // No loading indicator is shown or hidden for this request, unlike sendCode.
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.isNextAction(map), new ApiCallback<BaseModel<Object>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.onIsHandlerDealSuccess(model);
                } else {
                    // A non-1 status reaches the view through onIsHandlerDealFailure carrying the
                    // server's status and message.
                    onFailure(model.getStatus(), model.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.onIsHandlerDealFailure(new BaseModel<>(code, msg));
                }
            }
        });
    }

    @Override
    public void sendCode(Map<String, RequestBody> map) {
        // Loading is hidden either on success or inside onFailure, so each outcome with a view
        // attached clears it.
        mvpView.showLoading();
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.sendCode(map), new ApiCallback<BaseModel<Object>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onSendCodeSuccess(model);
                } else {
                    onFailure(model.getStatus(), model.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    mvpView.onSendCodeFailure(new BaseModel<>(code, msg));
                }
            }
        });
    }
}
