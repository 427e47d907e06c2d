/*
 * Drives the verification-code and phone-attestation requests. Each method shows loading, installs
 * the signature store and sends the caller's pre-built body unchanged. Status 1 calls the matching
 * success callback with the server model. Any other outcome ends in the matching failure callback,
 * with a BaseModel built from code and message. Loading is hidden on both paths before the view is
 * notified.
 */
package com.garrerix.signature.presenter;

import com.garrerix.signature.contract.UserAttestationSignCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class UserAttestationSignPresenter extends BasePresenter<UserAttestationSignCovenant.MvpView, UserAttestationSignCovenant.MvpStores>
        implements UserAttestationSignCovenant.Presenter {

    public UserAttestationSignPresenter(UserAttestationSignCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void sendCode(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.sendCode(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null){
                    mvpView.hide();
                    // The failure is wrapped in a BaseModel, so the view reads code and message
                    // the same way it reads a success model.
                    mvpView.onSendCodeFailure(new BaseModel<>(code,msg));
                }
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus()==1){
                    // Hiding happens only in this branch, because the else branch reaches
                    // onFailure, which hides on its own.
                    mvpView.hide();
                    mvpView.onSendCodeSuccess(model);
                }else {
                    onFailure(model.getStatus(), model.getMsg());
                }
            }
        });
    }

    @Override
    public void userPhoneAttestation(RequestBody appId) {
        mvpView.showLoading();
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.userPhoneAttestation(appId), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    mvpView.onUserPhoneAttestationFailure(new BaseModel<>(code,msg));
                }
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // A non-1 status is passed to the failure callback with the server message.
                if (model.getStatus()==1){
                    mvpView.hide();
                    mvpView.onUserPhoneAttestationSuccess(model);
                }else {
                    onFailure(model.getStatus(), model.getMsg());
                }
            }
        });
    }
}
