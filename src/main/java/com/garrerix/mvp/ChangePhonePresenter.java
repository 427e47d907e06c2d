/*
 * Handles the two requests for changing a phone number. sendCode asks the server to send a code to
 * the given phone. changeMore submits the new phone, that code, the primary-phone status and the
 * group id as a type 1 change. Both add the stored app id, post through appStores and treat only
 * status 1 as success. changeMore reports either outcome to the view, while sendCode reports only
 * success.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.Map;

public class ChangePhonePresenter extends BasePresenter<ChangePhoneCovenant.MvpView, ChangePhoneCovenant.MvpStores> implements ChangePhoneCovenant.Presenter {
    public ChangePhonePresenter(ChangePhoneCovenant.MvpView mvpView) {
        super();
        super.attachView(mvpView);
    }

    @Override
    public void changeMore(String newPhone, String code, String primaryPhoneStatus, String groupId) {
        Map<String, String> partParams = new HashMap<>();
        partParams.put("new_phone", newPhone);
        partParams.put("code", code);
        partParams.put("primary_phone_status", primaryPhoneStatus);
        // The type is fixed at 1 on the same endpoint that the law-group presenter posts with 3.
        partParams.put("type", "1");
        partParams.put("group_id", groupId);
        partParams.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.changeMore(PartMapHttpUtils.generateRequestBody(partParams)), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"请重试":msg);
                mvpView.onChangeMoreSuc(false);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.onChangeMoreSuc(true);
                } else {
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void sendCode(String phone) {
        Map<String, String> partParams = new HashMap<>();
        partParams.put("phone", phone);
        // The type part is the literal common, unlike the numeric types sent to the change
        // endpoint.
        partParams.put("type", "common");
        partParams.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.sendCode(PartMapHttpUtils.generateRequestBody(partParams)), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // The view is not told when a send fails; only the toast shows it.
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"请重试":msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.onSendCodeSuc();
                } else {
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
