package com.jalriren.company.mvp;

import com.garrerix.entity.company.SignNumberEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Handler for getSignNumberData. On success the data is cast to SignNumberEntity for
 * showSignNumber.
 */
class SigningCenterPresenter$5 extends ApiCallback {
    public final SigningCenterPresenter presenter;

    public SigningCenterPresenter$5(SigningCenterPresenter presenter, BaseView baseView) {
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
        // Only status 1 succeeds. A null model reports the network-error text, and onFailure hides
        // and toasts.
        if (listBaseModel == null || listBaseModel.getStatus() != 1) {
            onFailure(-1, listBaseModel != null ? listBaseModel.getMsg() : "网络异常");
            return;
        }
        SigningCenterPresenter.viewOf(this.presenter).hide();
        SigningCenterPresenter.viewOf(this.presenter).showSignNumber((SignNumberEntity) listBaseModel.getData());
    }
}
