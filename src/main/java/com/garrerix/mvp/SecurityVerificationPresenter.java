/*
 * Runs the SMS verification flow against the stored account. sendCode builds a string map of type,
 * phone and appid, and verificationCode builds one of code and appid. Both read the account
 * through SerializableSpTools.getAuthInfo() and turn the map into request bodies with
 * PartMapHttpUtils.generateRequestBody. Only status 1 counts as success; every other reply and
 * every network failure shows a toast with the server message, or a fixed retry text when that
 * message is empty.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.garrerix.entity.VerificationEntity;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;

public class SecurityVerificationPresenter extends BasePresenter<SecurityVerificationCovenant.MvpView, SecurityVerificationCovenant.MvpStores> implements SecurityVerificationCovenant.Presenter {

    public SecurityVerificationPresenter(SecurityVerificationCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void sendCode() {
        // The type value common is sent as the first part of the SMS request.
        HashMap<String, String> map = com.aliyun.auikits.aiagent.CommonCalls.mapOfOne("type", "common");
        // The phone comes from stored auth info, not from the caller, so the code goes to the
        // account's own number.
        String phone = SerializableSpTools.getAuthInfo().getPhone();
        map.put("phone", phone);
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        resetAppStores(AppClient.getAppRetrofit());
        ApiCallback<BaseModel<Object>> subscriber = new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "请重试" : msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.onSendCodeSuc();
                } else {
                    // A non-1 status is routed through onFailure so it shows the same toast as a
                    // network error.
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        };
        addSubscription(appStores.sendCode(PartMapHttpUtils.generateRequestBody(map)), subscriber);
    }

    @Override
    public void verificationCode(String code) {
        // Only the typed code and the appid are sent; the server ties the code to the account.
        HashMap<String, String> map = com.aliyun.auikits.aiagent.CommonCalls.mapOfOne("code", code);
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        resetAppStores(AppClient.getAppRetrofit());
        ApiCallback<BaseModel<VerificationEntity>> subscriber = new ApiCallback<BaseModel<VerificationEntity>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "请重试" : msg);
            }

            @Override
            public void onSuccess(BaseModel<VerificationEntity> model) {
                if (model.getStatus() == 1) {
                    // On status 1, getData() is read without a null check and its contract_type is
                    // passed on to the view.
                    mvpView.onVerificationCodeSuc(model.getData().getContract_type());
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        };
        addSubscription(appStores.verificationCode(PartMapHttpUtils.generateRequestBody(map)), subscriber);
    }
}
