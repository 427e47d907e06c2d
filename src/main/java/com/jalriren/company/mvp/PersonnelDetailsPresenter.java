package com.jalriren.company.mvp;

import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;

/**
 * Loads a single user's detail by employee id through the company HTTP client.
 */
public class PersonnelDetailsPresenter extends BasePresenter<PersonnelDetailsCovenant.MvpView,
        PersonnelDetailsCovenant.MvpStores> implements PersonnelDetailsCovenant.Presenter {

    // Static accessors let the callback class reach the protected view.
    public static PersonnelDetailsCovenant.MvpView getDetailView(PersonnelDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * All four accessors return the same mvpView.
     */
    public static PersonnelDetailsCovenant.MvpView getDetailSuccessView(PersonnelDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelDetailsCovenant.MvpView getDetailFailView(PersonnelDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelDetailsCovenant.MvpView getDetailFailToastView(PersonnelDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * The loading indicator shown here is hidden by PersonnelDetailsPresenter$1 on both outcomes.
     */
    public final void loadUserDetail(String employeeId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getUserDetail(employeeId), new PersonnelDetailsPresenter$1(this, mvpView));
    }
}
