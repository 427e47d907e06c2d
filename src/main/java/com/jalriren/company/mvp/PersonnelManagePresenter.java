package com.jalriren.company.mvp;

import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;

public class PersonnelManagePresenter extends BasePresenter<PersonnelManageCovenant.MvpView, PersonnelManageCovenant.MvpStores> implements PersonnelManageCovenant.Presenter {
    /**
     * Callbacks use these static accessors to reach mvpView. All eight return the same view; the
     * names only mark which callback step uses it.
     */
    public static BaseView getEmployeeSuccessView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getEmployeeResultView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getEmployeeFailureView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getEmployeeToastView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getStatusSuccessView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getStatusResultView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getStatusFailureView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getStatusToastView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    //1.初始化员工及企业信息
    public final void loadCompanyEmployee(String userId) {
        mvpView.showLoading();
        // appStores is rebuilt from the company HTTP client on every load, so it must not be used
        // before this line.
        resetAppStores(CompanyClient.getCompanyHttp());
        // Loading is shown first; callback $1 hides it on both the success and the failure paths.
        addSubscription(appStores.getCompanyEmployee(userId), new PersonnelManagePresenter$1(this, mvpView));
    }

    //2.人员状态列表
    public final void loadUserStatus(String employeeId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        // Callback $2 hides loading only on status 1, and otherwise through its onFailure.
        addSubscription(appStores.getUserStatusInfo(employeeId), new PersonnelManagePresenter$2(this, mvpView));
    }
}
