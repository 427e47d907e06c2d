package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Handler for getCertificateFile. On status 1 the data is cast to String and given to showFileUrl.
 */
class SigningCenterPresenter$11 extends ApiCallback {
    public final SigningCenterPresenter presenter;

    public SigningCenterPresenter$11(SigningCenterPresenter presenter, BaseView baseView) {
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
        // A null or non-1 reply falls back to onFailure with -1, which hides loading and toasts
        // the message.
        if (reminderModel == null || reminderModel.getStatus() != 1) {
            onFailure(-1, reminderModel != null ? reminderModel.getMsg() : "网络异常");
            return;
        }
        SigningCenterPresenter.viewOf(this.presenter).hide();
        SigningCenterPresenter.viewOf(this.presenter).showFileUrl((String) reminderModel.getData());
    }
}
