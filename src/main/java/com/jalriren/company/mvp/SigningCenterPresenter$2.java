package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Handler for getSignReminderRequest. showLoading2 carries the outcome: true on success, false on
 * failure.
 */
class SigningCenterPresenter$2 extends ApiCallback {
    public final SigningCenterPresenter presenter;

    public SigningCenterPresenter$2(SigningCenterPresenter presenter, BaseView baseView) {
        super(baseView);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(int code, String msg) {
        SigningCenterPresenter.viewOf(this.presenter).hide();
        SigningCenterPresenter.viewOf(this.presenter).showLoading2(false);
        SigningCenterPresenter.viewOf(this.presenter).showFailToast(msg);
    }

    @Override
    public final void onSuccess(Object result) {
        BaseModel reminderModel = (BaseModel) result;
        // hide() runs before the status check, so a failed reply hides twice: here and again in
        // onFailure.
        SigningCenterPresenter.viewOf(this.presenter).hide();
        if (reminderModel == null || reminderModel.getStatus() != 1) {
            onFailure(-1, reminderModel != null ? reminderModel.getMsg() : "网络异常");
        } else {
            SigningCenterPresenter.viewOf(this.presenter).showLoading2(true);
        }
    }
}
