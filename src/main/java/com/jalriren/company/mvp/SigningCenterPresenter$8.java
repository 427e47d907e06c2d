package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

import java.util.List;

/**
 * Handler for getCertificateManageDataRequest. On success the data is cast to a List for
 * showCertificatePopup.
 */
class SigningCenterPresenter$8 extends ApiCallback {
    public final SigningCenterPresenter presenter;

    public SigningCenterPresenter$8(SigningCenterPresenter presenter, BaseView baseView) {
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
        // A null or non-1 reply goes to onFailure with -1, carrying the server message or the
        // network-error text.
        if (listBaseModel == null || listBaseModel.getStatus() != 1) {
            onFailure(-1, listBaseModel != null ? listBaseModel.getMsg() : "网络异常");
            return;
        }
        SigningCenterPresenter.viewOf(this.presenter).hide();
        SigningCenterPresenter.viewOf(this.presenter).showCertificatePopup((List) listBaseModel.getData());
    }
}
