/*
 * Sends a verification code and submits a business agent attestation, both against the signature
 * client. Each method resets appStores to that client, shows loading and subscribes a callback. On
 * failure, the code and message are wrapped into a new BaseModel for a view failure method, so the
 * view gets a model on success and on failure. A status other than 1 is routed into the same
 * failure path, with the server's status and message.
 */
package com.garrerix.signature.presenter;

import com.garrerix.signature.contract.LawPersonBusinessAttestationCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class LawPersonBusinessAttestationPresenter extends BasePresenter<LawPersonBusinessAttestationCovenant.MvpView, LawPersonBusinessAttestationCovenant.MvpStores>
    implements LawPersonBusinessAttestationCovenant.Presenter {

  public LawPersonBusinessAttestationPresenter(LawPersonBusinessAttestationCovenant.MvpView mvpView) {
    attachView(mvpView);
  }

  @Override
  public void businessAgent(RequestBody requestBody) {
    // Here the client is reset before loading is shown; sendCode does the same two steps in the
    // reverse order.
    resetAppStores(SignatureClient.getSignatureHttp());
    mvpView.showLoading();
    // The agent submission goes through the store's userPhoneAttestation call.
    addSubscription(appStores.userPhoneAttestation(requestBody), new ApiCallback<BaseModel<Object>>(mvpView) {

      @Override
      public void onFailure(int ret, String eventMessages) {
        if (mvpView != null) {
          mvpView.hide();
          // The failure becomes a BaseModel built from ret and the message, so the view reads
          // errors in the same shape as successes.
          mvpView.onBusinessAgentFailure(new BaseModel<Object>(ret, eventMessages));
        }
      }

      @Override
      public void onSuccess(BaseModel<Object> model) {
        // hide runs before the status check, so on the non-1 path onFailure calls hide a second
        // time.
        mvpView.hide();
        if (model.getStatus() == 1) {
          mvpView.onBusinessAgentSuccess(model);
        } else {
          // The server status is passed as ret, so onBusinessAgentFailure receives that status and
          // message.
          onFailure(model.getStatus(), model.getMsg());
        }
      }
    });
  }

  @Override
  public void sendCode(Map<String, RequestBody> requestBody) {
    mvpView.showLoading();
    resetAppStores(SignatureClient.getSignatureHttp());
    addSubscription(appStores.sendCode(requestBody), new ApiCallback<BaseModel<Object>>(mvpView) {

      @Override
      public void onFailure(int ret, String eventMessages) {
        if (mvpView != null) {
          mvpView.hide();
          mvpView.onSendCodeFailure(new BaseModel<Object>(ret, eventMessages));
        }
      }

      @Override
      public void onSuccess(BaseModel<Object> model) {
        // Unlike businessAgent, hide is called only inside each branch.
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
