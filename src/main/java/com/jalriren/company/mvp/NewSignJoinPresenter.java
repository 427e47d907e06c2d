package com.jalriren.company.mvp;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Submits a sign request and searches join members through the company HTTP client.
 */
public class NewSignJoinPresenter extends BasePresenter<NewSignJoinCovenant.MvpView,
        NewSignJoinCovenant.MvpStores> implements NewSignJoinCovenant.Presenter {

    // Static accessors let the callback classes reach the protected view.
    public static NewSignJoinCovenant.MvpView getJoinSuccessView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * Every accessor here returns the same mvpView. The names differ only by call site, so a null
     * check through one holds for all of them.
     */
    public static NewSignJoinCovenant.MvpView getMemberHideView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getJoinHideView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getMemberCheckView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getJoinListView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getJoinView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getMemberView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getMemberErrorView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getJoinErrorView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getMemberToastView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * Every argument is sent as a string field under the key shown, and the keys must match the
     * server's names exactly. The loading indicator shown first is hidden by
     * NewSignJoinPresenter$1 on both outcomes.
     */
    public final void submitSignRequest(String reason, String userId, String type, String total, String fileType, String task, String file, String joins) {
        mvpView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("reason", reason);
        params.put("type", type);
        params.put("total", total);
        params.put("fileType", fileType);
        params.put("task", task);
        params.put("file", file);
        params.put("joins", joins);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(params);
        // appStores must point at the company client before it is read on the next line.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getSignAreaPage(requestBody), new NewSignJoinPresenter$1(this, mvpView));
    }

    /**
     * No loading indicator is shown here, yet NewSignJoinPresenter$6 calls hide() on both
     * outcomes. Keys mix camel and snake case ("companyId", "join_name") and must stay as written.
     */
    public final void submitJoinMember(String companyId, String joinName, String join_phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("join_name", joinName);
        params.put("join_phone", join_phone);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(params);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.searchJoin(requestBody), new NewSignJoinPresenter$6(this, mvpView));
    }

}
