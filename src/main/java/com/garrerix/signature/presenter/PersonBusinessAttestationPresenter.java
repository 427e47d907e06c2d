/*
 * Runs the two requests of the phone or email attestation flow on the signature HTTP client:
 * sending a verification code, and submitting the attestation body. Each result goes back to the
 * view through separate success and failure callbacks, and a failure is wrapped in a new BaseModel
 * built from its status and message. A status other than 1 inside onSuccess is forwarded to
 * onFailure, so the view handles server rejections and transport errors on the same path.
 */
package com.garrerix.signature.presenter;

import com.garrerix.signature.contract.PersonBusinessAttestationCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

//普通证书邮箱或手机号业务认证实现层
public class PersonBusinessAttestationPresenter extends BasePresenter<PersonBusinessAttestationCovenant.MvpView, PersonBusinessAttestationCovenant.MvpStores> implements
        PersonBusinessAttestationCovenant.Presenter {

    public PersonBusinessAttestationPresenter(PersonBusinessAttestationCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void businessAttestation(RequestBody requestBody) {
        // Unlike sendCode, this request neither shows nor hides a loading indicator.
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.userPhoneAttestation(requestBody), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                if (mvpView != null) {
                    // The view gets status and message together in one BaseModel, not as separate
                    // arguments.
                    mvpView.onBusinessAttestationFailure(new BaseModel<>(status, msg));
                }

            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.onBusinessAttestationSuccess(model);
                } else {
                    // Forwards the model's status, not its code, so the failure model carries the
                    // server status value.
                    onFailure(model.getStatus(), model.getMsg());
                }
            }
        });
    }

    @Override
    public void sendCode(Map<String, RequestBody> param) {
        // The loader shown here is hidden in both the failure and the success branch below.
        mvpView.showLoading();
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.sendCode(param), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    mvpView.onSendCodeFailure(new BaseModel<>(status, msg));
                }

            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onSendCodeSuccess(model);
                } else {
                    onFailure(model.getStatus(), model.getMsg());
                }
            }
        });
    }

}
