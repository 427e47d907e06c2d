package com.jalriren.company.presenter;

import com.jalriren.company.convenant.LawCpyHomeCovenant;
import com.garrerix.entity.CompanyEmployeeEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * 获取 公司 成员信息
 */
class LawCpyHomePresenter$4 extends ApiCallback<BaseModel<CompanyEmployeeEntity>> {
    public final LawCpyHomePresenter presenter;

    public LawCpyHomePresenter$4(LawCpyHomePresenter presenter,BaseView view) {
        super(view);
        this.presenter=presenter;
    }

    /**
     * A failure only toasts the message and leaves the employee view as it was.
     */
    @Override
    public final void onFailure(int errorCode, String message) {
        ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.employeeFailView(presenter)).showFailToast(message);
    }

    @Override
    public final void onSuccess(BaseModel<CompanyEmployeeEntity> model) {
        // Status 1 passes the data on without a check, so showCompanyEmployee may receive null.
        if (model != null && model.getStatus() == 1) {
            ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.employeeView(presenter))
                    .showCompanyEmployee(model.getData());
        } else {
            onFailure(-1, model != null ? model.getMsg() : "网络异常");
        }
    }
}
