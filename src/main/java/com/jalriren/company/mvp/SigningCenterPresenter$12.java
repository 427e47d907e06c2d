package com.jalriren.company.mvp;

import com.garrerix.entity.company.IsInitContractEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Handler for isInitContractRequest. On success the data is cast to IsInitContractEntity for
 * showIsInitContract.
 */
class SigningCenterPresenter$12 extends ApiCallback {
    public final SigningCenterPresenter presenter;

    public SigningCenterPresenter$12(SigningCenterPresenter presenter, BaseView baseView) {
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
        // A null model or a status other than 1 goes to onFailure with code -1, using the server
        // message or the network-error text.
        if (listBaseModel == null || listBaseModel.getStatus() != 1) {
            onFailure(-1, listBaseModel != null ? listBaseModel.getMsg() : "网络异常");
            return;
        }
        SigningCenterPresenter.viewOf(this.presenter).hide();
        SigningCenterPresenter.viewOf(this.presenter).showIsInitContract((IsInitContractEntity) listBaseModel.getData());
    }
}
