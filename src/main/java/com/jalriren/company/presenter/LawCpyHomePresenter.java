package com.jalriren.company.presenter;

import com.jalriren.company.convenant.LawCpyHomeCovenant;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.entity.LawUserIdentity;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Presenter for the company home screen. Each request rebinds the stores to the company client and
 * hands the response to a numbered callback class that holds this presenter.
 */
public class LawCpyHomePresenter extends BasePresenter<LawCpyHomeCovenant.MvpView, LawCpyHomeCovenant.MvpStores>
        implements LawCpyHomeCovenant.Presenter {

    // The callbacks live in their own classes and reach the protected view through these accessors.
    public static BaseView identityEmptyView(LawCpyHomePresenter presenter) {
        // Every accessor returns the same field, read when the response arrives rather than when
        // the request was sent.
        return presenter.mvpView;
    }

    public static BaseView identityListView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView emptyInfoFailView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView employeeView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView employeeFailView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView authResultView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView authCheckView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView authFailView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView identityFailListView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView identityFailToastView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView createSwitchView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView createToastView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView createFailSwitchView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView createFailToastView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView emptyInfoHideView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView emptyInfoView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * 获取我加入的公司列表
     */
    public final void loadCompanyList(String userId) {
        // appStores is rebound before the next line reads it, so every request here goes through
        // the company client.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.getUserIdentityList(userId),
                new LawCpyHomePresenter$1(this, mvpView));
    }

    /**
     * 创建公司
     */
    public final void createCompany(String userId, String companyName) {
        HashMap<String, String> map = new HashMap<>();

        // The key "appuerId" is sent exactly as written, next to the company name.
        map.put("appuerId", userId);
        map.put("companyName", companyName);

        RequestBody body = CompanyHttpUtils.toRequestBody(map);

        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.createCompany(body),
                new LawCpyHomePresenter$2(this, mvpView));
    }

    /**
     * 获取 空 信息
     */
    public final void loadEmptyInfo() {
        // The response to this request is handled by callback 3, whose success path calls hide()
        // before anything else.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.getNoEnterpriseGif(),
                new LawCpyHomePresenter$3(this, mvpView));
    }

    /**
     * 获取 公司 成员信息
     */
    public final void loadEmployee(String enterpriseId) {
        // enterpriseId is passed through unchanged, and the member data goes to
        // showCompanyEmployee.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.getCompanyEmployee(enterpriseId),
                new LawCpyHomePresenter$4(this, mvpView));
    }

    /**
     * 请求合作的企业
     */
    public final void requestCompany(String enterpriseId) {
        resetAppStores(CompanyClient.getCompanyHttp());
        // This callback takes no presenter and ignores both outcomes.
        addSubscription(
                appStores.identitySwitch(enterpriseId),
                new LawCpyHomePresenter$6(mvpView));
    }

    /**
     * 检查账号是否完成个人认证
     */
    public final void checkMembership(String userId, LawUserIdentity identity) {
        resetAppStores(CompanyClient.getCompanyHttp());
        // Only the user id goes into this request. The Boolean result is shown through
        // showAuthResult.
        addSubscription(
                appStores.isAccountFinishPersonAuth(userId),
                new LawCpyHomePresenter$5(this, mvpView, identity));
    }

}
