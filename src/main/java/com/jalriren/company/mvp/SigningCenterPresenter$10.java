package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Handler for getCertificateList. On success the data is cast to String and passed to
 * showReminderResult.
 */
class SigningCenterPresenter$10 extends ApiCallback {
    public final SigningCenterPresenter presenter;

    public SigningCenterPresenter$10(SigningCenterPresenter presenter, BaseView baseView) {
        super(baseView);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(int code, String msg) {
        SigningCenterPresenter.viewOf(this.presenter).hide();
        SigningCenterPresenter.viewOf(this.presenter).showFailToast(msg);
    }

    @Override
    public final void onSuccess(Object result) {
        BaseModel reminderModel = (BaseModel) result;
        // A null model or any status other than 1 goes to onFailure with -1. On that path
        // onFailure does the hiding.
        if (reminderModel == null || reminderModel.getStatus() != 1) {
            onFailure(-1, reminderModel != null ? reminderModel.getMsg() : "网络异常");
            return;
        }
        SigningCenterPresenter.viewOf(this.presenter).hide();
        SigningCenterPresenter.viewOf(this.presenter).showReminderResult((String) reminderModel.getData());
    }
}
