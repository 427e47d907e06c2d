package com.jalriren.company.mvp;

import com.garrerix.entity.CompanyEmployeeEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Handles the company-employee response. Only a non-null body with status 1 shows the entity.
 */
class PersonnelManagePresenter$1 extends ApiCallback {
    public final PersonnelManagePresenter presenter;

    public PersonnelManagePresenter$1(PersonnelManagePresenter personnelManagePresenter, BaseView baseView) {
        super(baseView);
        this.presenter = personnelManagePresenter;
    }

    @Override // com.belratro.common.network.ApiCallback
    public final void onFailure(int code, String msg) {
        // Loading is hidden before the toast so it does not stay on screen over the error.
        PersonnelManageCovenant.MvpView mvpView = (PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getEmployeeFailureView(this.presenter);
        mvpView.hide();
        ((PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getEmployeeToastView(this.presenter)).showFailToast(msg);
    }

    @Override
    public final void onSuccess(Object result) {
        BaseModel baseModel = (BaseModel) result;
        ((PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getEmployeeSuccessView(this.presenter)).hide();
        // Loading is already hidden above, so the onFailure path hides it a second time.
        if (baseModel == null || baseModel.getStatus() != 1) {
            // The fixed message is used only when the body is null.
            onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
        } else {
            ((PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getEmployeeResultView(this.presenter)).showCompanyEmployee((CompanyEmployeeEntity) baseModel.getData());
        }
    }
}
