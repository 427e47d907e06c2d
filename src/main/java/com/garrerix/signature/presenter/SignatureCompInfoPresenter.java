/*
 * Sends two form requests to the signature service for a company-info flow: one asks for a
 * verification code for a phone number, and the other submits a company id, that phone and the
 * code. Both read the stored auth info for the app id, and put an empty string when none is saved.
 * Both repoint the stores at the signature HTTP client and subscribe with a callback that reports
 * to the attached view. A reply counts as success only when its status is 1, and any other status
 * is routed through the same onFailure path as a transport error.
 */
package com.garrerix.signature.presenter;

import android.text.TextUtils;

import com.garrerix.signature.contract.SignCompInfoContract;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class SignatureCompInfoPresenter extends BasePresenter<SignCompInfoContract.MvpView, SignCompInfoContract.MvpStores>
        implements SignCompInfoContract.Presenter {

    public SignatureCompInfoPresenter(SignCompInfoContract.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getCode(String phone) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        HashMap<String, String> submit = new HashMap<>();
        submit.put("appId", authInfo == null ? "" : authInfo.getAppid());
        submit.put("type", "1");
        submit.put("phone", phone);
        // Resetting the stores right before the call makes appStores use the signature client, so
        // the request below goes to that service.
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.sendCode(PartMapHttpUtils.generateRequestBody(submit)), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                // Failure always reports false to the view, then toasts the server message, or a
                // default retry text when the message is empty.
                if (mvpView != null) {
                    mvpView.getCodeResult(false);
                    Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ?
                                    "获取验证码失败，请稍后重试" : msg
                            , 0).show();
                }
            }

            @Override
            public void onSuccess(BaseModel<Object> model) { //有错误code才走onFailure
                // Status 1 means the code was sent; for example, status 0 with a message goes to
                // onFailure, which calls getCodeResult(false) and toasts that message.
                if (model.getStatus() == 1)
                    mvpView.getCodeResult(true);
                else
                    onFailure(model.getStatus(), model.getMsg());
            }
        });
    }

    @Override
    public void onCommit(String companyId, String phone, String code) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        HashMap<String, String> submit = new HashMap<>();
        submit.put("appId", authInfo == null ? "" : authInfo.getAppid());
        submit.put("companyId", companyId);
        submit.put("phone", phone);
        submit.put("code", code);
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.onCompInfo(PartMapHttpUtils.generateRequestBody(submit)), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                // Unlike getCode, a failure here only toasts, and only when the server gave a
                // message, so the view hears nothing on a transport error with an empty message.
                if (mvpView != null && !TextUtils.isEmpty(msg)) {
                    Toasty.normal(mvpView.getMContext(), msg, 0).show();
                }
            }

            @Override
            public void onSuccess(BaseModel model) { //有错误code才走onFailure
                if (model.getStatus() == 1) {
                    Toasty.normal(mvpView.getMContext(), "完善资料成功", 0).show();
                    mvpView.compResult(true);
                } else {
                    // compResult(false) is reported only for a non-1 reply, before its message is
                    // toasted through onFailure.
                    mvpView.compResult(false);
                    onFailure(model.getStatus(), model.getMsg());
                }
            }
        });
    }
}
