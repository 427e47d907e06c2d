package com.jalriren.company.mvp;

import com.garrerix.entity.CompanyEmployeeEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Handler for getCompanyEmployee. The view is looked up through viewOf on every use.
 */
class SigningCenterPresenter$1 extends ApiCallback {
    public final SigningCenterPresenter presenter;

    public SigningCenterPresenter$1(SigningCenterPresenter presenter, BaseView baseView) {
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
        BaseModel model = (BaseModel) result;
        SigningCenterPresenter.viewOf(this.presenter).hide();
        // Only status 1 counts as success. A null model reports the fixed network-error text with
        // code -1.
        if (model == null || model.getStatus() != 1) {
            onFailure(-1, model != null ? model.getMsg() : "网络异常");
        } else {
            SigningCenterPresenter.viewOf(this.presenter).showCompanyEmployee((CompanyEmployeeEntity) model.getData());
        }
    }
}
