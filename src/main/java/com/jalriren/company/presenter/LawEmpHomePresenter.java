package com.jalriren.company.presenter;

import android.text.TextUtils;

import com.aliyun.auikits.aiagent.a_2;
import com.jalriren.company.convenant.LawEmpHomeCovenant;
import com.jalriren.company.fragment.LawEmpFragment;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Presenter for the employee home screen. Unlike the company home presenter, it attaches its view
 * in the constructor.
 */
public class LawEmpHomePresenter extends BasePresenter<LawEmpHomeCovenant.MvpView, LawEmpHomeCovenant.MvpStores>
        implements LawEmpHomeCovenant.Presenter {

    public LawEmpHomePresenter(LawEmpFragment fragment) {
        // The fragment becomes mvpView here, and every request below passes that view to its
        // callback.
        attachView(fragment);
    }

    // The callbacks live in their own classes and reach the protected view through these accessors.
    public static BaseView signingCenterListView(LawEmpHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView signingCenterFailView(LawEmpHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView rulesListView(LawEmpHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView rulesFailView(LawEmpHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView markView(LawEmpHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView markFailView(LawEmpHomePresenter presenter) {
        return presenter.mvpView;
    }


    /**
     * 加载签约中心列表
     */
    public final void loadEmployeeList(String appuserId) {
        HashMap<String, String> map = a_2.k("userId", appuserId);
        // This always requests the first page of 20 rows, with an empty keyword and operation "1".
        map.put("page", String.valueOf(1));
        String keyword = "";
        map.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);

        map.put("size", String.valueOf(20));
        map.put("operation", "1");


        RequestBody body = CompanyHttpUtils.toRequestBody(map);

        // appStores is rebound to the company client before getContractPageList reads it.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.getContractPageList(body),
                new LawEmpHomePresenter$1(this, mvpView));
    }

    /**
     * 加载 公司相关的 标签信息
     */
    public final void loadStatistics(String publisher) {
        // The publisher id is the only argument, and the result goes to showMark.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.getMark(publisher),
                new LawEmpHomePresenter$3(this, mvpView));
    }

    /**
     * 获取合同相关的条款信息
     */
    public final void loadPagedList(int page, String appuserId) {
        HashMap<String, String> map = a_2.k("userId", appuserId);
        // This always asks for page 1 with 20 rows, and the returned list goes to showRulesList.
        map.put("page", String.valueOf(1));
        map.put("size", String.valueOf(20));
        RequestBody body = CompanyHttpUtils.toRequestBody(map);

        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.getRulesPageList(body),
                new LawEmpHomePresenter$2(this, mvpView));
    }
}
