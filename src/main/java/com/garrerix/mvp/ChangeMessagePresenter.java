/*
 * Posts a subject-verification request that carries only the stored app id and tells the view on
 * success. Any failure is shown as a toast.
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

public class ChangeMessagePresenter extends BasePresenter<ChangeMessageCovenant.MvpView, ChangeMessageCovenant.MvpStores> implements ChangeMessageCovenant.Presenter {
    public ChangeMessagePresenter(ChangeMessageCovenant.MvpView mvpView) {
        super();
        super.attachView(mvpView);
    }

    @Override
    public void subjectVerification() {
        Map<String, String> partParams = new HashMap<>();
        partParams.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.subjectVerification(PartMapHttpUtils.generateRequestBody(partParams)), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"请重试":msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Unlike the other presenters here, this callback handles a null model by
                // reporting code -1 and a null message. TextUtils.isEmpty then makes the toast
                // fall back to the fixed retry prompt.
                if (model == null || model.getStatus() != 1) {
                    this.onFailure(model == null ? -1 : model.getStatus(), model == null ? null : String.valueOf(model.getMsg()));
                } else {
                    // The view hears nothing on failure; only the toast shows it.
                    mvpView.onSubjectVerificationSuc();
                }
            }
        });
    }
}
