package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Remove-permission callback. Success shows the server message and failure shows a toast.
 */
class RolePersonnelPresenter$2 extends ApiCallback {
    public final RolePersonnelPresenter presenter;

    public RolePersonnelPresenter$2(RolePersonnelPresenter rolePersonnelPresenter, BaseView baseView) {
        super(baseView);
        this.presenter = rolePersonnelPresenter;
    }

    @Override // com.belratro.common.network.ApiCallback
    public final void onFailure(int code, String msg) {
        // Loading is hidden before the toast so it does not stay over the error.
        RolePersonnelCovenant.MvpView mvpView = (RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getRemoveFailureView(this.presenter);
        mvpView.hide();
        ((RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getRemoveToastView(this.presenter)).showFailToast(msg);
    }

    @Override
    public final void onSuccess(Object result) {
        BaseModel baseModel = (BaseModel) result;
        // A null body or any status other than 1 becomes code -1. The fixed message is used only
        // for a null body.
        if (baseModel == null || baseModel.getStatus() != 1) {
            onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
        } else {
            ((RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getRemoveSuccessView(this.presenter)).hide();
            ((RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getRemoveResultView(this.presenter)).showMessage(baseModel.getMsg());
        }
    }
}
