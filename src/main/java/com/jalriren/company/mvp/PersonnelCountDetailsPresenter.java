package com.jalriren.company.mvp;

import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;

/**
 * Loads one employee's info by user id through the company HTTP client.
 */
public class PersonnelCountDetailsPresenter
        extends BasePresenter<PersonnelCountDetailsContract.MvpView, PersonnelCountDetailsContract.MvpStores>
        implements PersonnelCountDetailsContract.Presenter {

    // Static accessors let the callback class reach the protected view.
    public static PersonnelCountDetailsContract.MvpView getDetailView(PersonnelCountDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * All six accessors return the same mvpView; the separate names only mark where the callback
     * uses them.
     */
    public static PersonnelCountDetailsContract.MvpView getDetailSuccessView(PersonnelCountDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelCountDetailsContract.MvpView getDetailFailView(PersonnelCountDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelCountDetailsContract.MvpView getDetailFailToastView(PersonnelCountDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelCountDetailsContract.MvpView getDetailLoadHideView(PersonnelCountDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelCountDetailsContract.MvpView getDetailToastView(PersonnelCountDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * The loading indicator shown here is hidden by PersonnelCountDetailsPresenter$1 on both
     * outcomes. resetAppStores must run before appStores is read.
     */
    public final void loadEmployeeInfo(String userId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getCompanyEmployeeInfo(userId),
                new PersonnelCountDetailsPresenter$1(this, mvpView));
    }
}
