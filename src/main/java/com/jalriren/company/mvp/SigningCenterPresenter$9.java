package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Handler for applySignRequest. On success the server's message, not its data, is shown through
 * showToastText.
 */
class SigningCenterPresenter$9 extends ApiCallback {
    public final SigningCenterPresenter presenter;

    public SigningCenterPresenter$9(SigningCenterPresenter presenter, BaseView baseView) {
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
        BaseModel listBaseModel = (BaseModel) result;
        // Any status other than 1, or a null model, is reported through onFailure with code -1.
        if (listBaseModel == null || listBaseModel.getStatus() != 1) {
            onFailure(-1, listBaseModel != null ? listBaseModel.getMsg() : "网络异常");
            return;
        }
        SigningCenterPresenter.viewOf(this.presenter).hide();
        SigningCenterPresenter.viewOf(this.presenter).showToastText(listBaseModel.getMsg());
    }
}
