package com.jalriren.company.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

import java.util.List;

/**
 * Personnel-list callback. Errors reach the view through showPersonnelList, with a null list and
 * an errorModel, not as a toast.
 */
class RolePersonnelPresenter$1 extends ApiCallback {
    public final RolePersonnelPresenter presenter;

    public RolePersonnelPresenter$1(RolePersonnelPresenter rolePersonnelPresenter, BaseView baseView) {
        super(baseView);
        this.presenter = rolePersonnelPresenter;
    }

    @Override // com.belratro.common.network.ApiCallback
    public final void onFailure(int code, String msg) {
        // Loading is hidden before the error model is passed on.
        RolePersonnelCovenant.MvpView mvpView = (RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getPersonnelFailureView(this.presenter);
        mvpView.hide();
        ((RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getPersonnelErrorView(this.presenter)).showPersonnelList(null, false, new BaseModel(code, msg));
    }

    @Override
    public final void onSuccess(Object result) {
        BaseModel baseModel = (BaseModel) result;
        // A null body or any status other than 1 becomes code -1.
        if (baseModel == null || baseModel.getStatus() != 1) {
            onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
            // The return keeps the empty-data check from running on a failed body.
            return;
        }
        // Null or empty data is reported as code -800 with the no_data text, so the view gets an
        // error model and never an empty list.
        if (baseModel.getData() == null || ((List) baseModel.getData()).size() <= 0) {
            onFailure(-800, BaseApplication.getInstances().getString(R.string.no_data));
        } else {
            ((RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getPersonnelSuccessView(this.presenter)).hide();
            ((RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getPersonnelResultView(this.presenter)).showPersonnelList((List) baseModel.getData(), true, null);
        }
    }
}
