package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

import java.util.List;

/**
 * Handles the status-list response. Unlike $1 it checks the status before hiding loading, so the
 * error path hides it only once.
 */
class PersonnelManagePresenter$2 extends ApiCallback {
    public final PersonnelManagePresenter presenter;

    public PersonnelManagePresenter$2(PersonnelManagePresenter personnelManagePresenter, BaseView baseView) {
        super(baseView);
        this.presenter = personnelManagePresenter;
    }

    @Override // com.belratro.common.network.ApiCallback
    public final void onFailure(int code, String msg) {
        PersonnelManageCovenant.MvpView mvpView = (PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getStatusFailureView(this.presenter);
        mvpView.hide();
        ((PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getStatusToastView(this.presenter)).showFailToast(msg);
    }

    @Override
    public final void onSuccess(Object result) {
        BaseModel baseModel = (BaseModel) result;
        // A null body and any status other than 1 both become failure code -1.
        if (baseModel == null || baseModel.getStatus() != 1) {
            onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
            // The return stops the list from being shown after onFailure has toasted.
            return;
        }
        ((PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getStatusSuccessView(this.presenter)).hide();
        ((PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getStatusResultView(this.presenter)).showUserStatusList((List) baseModel.getData());
    }
}
