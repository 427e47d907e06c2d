package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class RolePersonnelPresenter extends BasePresenter<RolePersonnelCovenant.MvpView, RolePersonnelCovenant.MvpStores> implements RolePersonnelCovenant.Presenter {

    /**
     * Callbacks use these static accessors to reach mvpView; all eight return the same view.
     */
    public static BaseView getPersonnelSuccessView(RolePersonnelPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getPersonnelResultView(RolePersonnelPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getPersonnelFailureView(RolePersonnelPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getPersonnelErrorView(RolePersonnelPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getRemoveSuccessView(RolePersonnelPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getRemoveResultView(RolePersonnelPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getRemoveFailureView(RolePersonnelPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getRemoveToastView(RolePersonnelPresenter presenter) {
        return presenter.mvpView;
    }

    //1.人员列表
    public final void loadPersonnelList(int page, String employeeId, String keyWord, String isPageData) {
        Map<String, String> map = new HashMap<>();
        // The userId key carries the employeeId argument.
        map.put("userId", employeeId);
        map.put("page", String.valueOf(page));
        // A null or empty keyword is sent as an empty string, so the key is always present.
        map.put("keyword", TextUtils.isEmpty(keyWord) ? "" : keyWord);
        // Page size is fixed at 20. Page 3, for example, asks for the third block of 20 rows.
        map.put("size", "20");
        // isPageData is passed through unchanged as the status value and may be null.
        map.put("status", isPageData);
        // isShowUnEnableUser is always sent as "2".
        map.put("isShowUnEnableUser", String.valueOf(2));
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(map);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        // Callback $1 always reports isFirstPage as true, whatever page was asked for.
        addSubscription(appStores.getUserInfoList(requestBody), new RolePersonnelPresenter$1(this, mvpView));
    }

    //2.移除权限
    public final void removePermission(String employeeId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        // Callback $2 hides loading on both the success and the failure paths.
        addSubscription(appStores.removePermission(employeeId), new RolePersonnelPresenter$2(this, mvpView));
    }

}
