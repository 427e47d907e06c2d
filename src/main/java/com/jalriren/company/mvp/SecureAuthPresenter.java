/*
 * Runs a two-step SMS check: requestSmsCode asks the server to send a code to a phone, and
 * submitAuthCode sends the phone and the typed code back for checking. Input is validated locally
 * first, and bad input only raises a toast, with no request made. Each request shows loading,
 * binds the company HTTP stores, and treats a null response or a status other than 1 as failure
 * ending in a fail toast. Success hides loading and calls onCodeSent or onAuthSuccess.
 */
package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.network.ApiCallback;

import java.util.Objects;

/**
 * 企业-安全验证（短信验证码）-MVP Presenter
 */
public class SecureAuthPresenter extends BasePresenter<SecureAuthCovenant.MvpView, SecureAuthCovenant.MvpStores>
        implements SecureAuthCovenant.Presenter {

    /**
     * 获取验证码
     */
    public final void requestSmsCode(String phone) {

        // Only the length is checked, not the characters: any 11-character string passes, while a
        // 10-character input is rejected with a toast.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            if (mvpView != null) {
                mvpView.showToast("请输入正确的手机号");
            }
            return;
        }

        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());

        addSubscription(appStores.sendSmsCode(phone),
                new ApiCallback<BaseModel<Object>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<Object> model) {
                        // A null response is reported as a network error; otherwise the server's
                        // own message reaches the fail toast.
                        if (Objects.isNull(model) || model.getStatus() != 1) {
                            onFailure(-1, Objects.isNull(model) ? "网络异常" : model.getMsg());
                            return;
                        }
                        mvpView.hide();
                        mvpView.onCodeSent();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.hide();
                        mvpView.showFailToast(msg);
                    }
                });
    }

    /**
     * 校验验证码
     */
    public final void submitAuthCode(String phone, String code) {

        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            if (mvpView != null)
                mvpView.showToast("请输入正确的手机号");
            return;
        }

        // An empty code and a code shorter than 6 characters are rejected with different messages;
        // a code of 6 or more characters is sent to the server.
        if (TextUtils.isEmpty(code)) {
            if (mvpView != null) {
                mvpView.showToast("请输入验证码");
            }
            return;
        } else if (code.length() < 6) {
            mvpView.showToast("验证码错误，请输入正确的验证码");
            return;
        }


        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.verifyAuthCode(phone, code), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (Objects.isNull(model) || model.getStatus() != 1) {
                    onFailure(-1, Objects.isNull(model) ? "网络异常" : model.getMsg());
                    return;
                }
                mvpView.hide();
                mvpView.onAuthSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });
    }
}
