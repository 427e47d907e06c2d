/*
 * Validates a signing password for an app user and submits it. Three local checks run in order:
 * empty password, empty confirmation, then mismatch. The first check that fails shows a toast and
 * stops without a request. Only when all three pass are both values sent; a null response or a
 * status other than 1 is routed to onFailure, which hides loading and toasts the message. Success
 * hides loading and calls onPasswordSet.
 */
package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.network.ApiCallback;

import java.util.HashMap;
import java.util.Objects;

import okhttp3.RequestBody;

/**
 * 企业-设置签署密码-MVP Presenter
 */
public class SettingPasswordPresenter extends BasePresenter<SettingPasswordCovenant.MvpView, SettingPasswordCovenant.MvpStores>
        implements SettingPasswordCovenant.Presenter {

    public final void submitSignPassword(String appUserId, String password, String confirmPassword) {
        if (TextUtils.isEmpty(password)) {
            if (mvpView != null)
                mvpView.showToast("请输入签署密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            if (mvpView != null)
                mvpView.showToast("请再次输入签署密码");
            return;
        }
        // The comparison is exact and case-sensitive, so abc and ABC count as different; the
        // request body is built only after this check.
        if (!password.equals(confirmPassword)) {
            if (mvpView != null)
                mvpView.showToast("两次输入密码不一致");
            return;
        }
        HashMap<String, Object> commandMap = new HashMap<>();
        commandMap.put("appUserId", appUserId);
        // Both fields are sent even though they are already known to be equal at this point.
        commandMap.put("pwd", password);
        commandMap.put("checkPwd", confirmPassword);
        RequestBody body = CompanyHttpUtils.toRequestBody(commandMap);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.setSignPassword(body), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (Objects.isNull(model) || model.getStatus() != 1) {
                    onFailure(-1, Objects.isNull(model) ? "网络异常" : model.getMsg());
                    return;
                }
                mvpView.hide();
                mvpView.onPasswordSet();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mvpView.hide();
                mvpView.showToast(errorMessage);
            }
        });
    }
}
