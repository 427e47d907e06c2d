package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Loads the paged employee list and the compliance situation through the company HTTP client.
 */
public class PersonnelListPresenter extends BasePresenter<PersonnelListCovenant.MvpView,
        PersonnelListCovenant.MvpStores> implements PersonnelListCovenant.Presenter {

    // Static accessors let the callback classes reach the protected view.
    public static PersonnelListCovenant.MvpView getListHideView(PersonnelListPresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * Every accessor returns the same mvpView.
     */
    public static PersonnelListCovenant.MvpView getListSuccessView(PersonnelListPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelListCovenant.MvpView getListFailView(PersonnelListPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelListCovenant.MvpView getListFailToastView(PersonnelListPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelListCovenant.MvpView getComplianceHideView(PersonnelListPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelListCovenant.MvpView getComplianceListView(PersonnelListPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelListCovenant.MvpView getComplianceFailView(PersonnelListPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelListCovenant.MvpView getComplianceFailToastView(PersonnelListPresenter presenter) {
        return presenter.mvpView;
    }

    public final void loadEmployeeList(int page, String userId, String keyword, String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The page goes out as decimal text, e.g. 3 becomes "3".
        params.put("page", String.valueOf(page));
        // A null or empty keyword is sent as "", so the field is always present; status is sent as
        // given.
        params.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        // Fixed page size of 20 rows per request.
        params.put("size", "20");
        params.put("status", status);
        // Always "0" here; callers cannot change it.
        params.put("isShowUnEnableUser", "0");
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(params);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getUserInfoList(requestBody), new PersonnelListPresenter$1(this, mvpView));
    }

    /**
     * Only userId reaches the server. page and label ride in the callback and come back to the
     * view with the result.
     */
    public final void loadComplianceSituation(int page, String userId, String label) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getComplianceSituation(userId),
                new PersonnelListPresenter$2(this, mvpView, label, page));
    }
}
