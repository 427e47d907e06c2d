/*
 * Drives the employee home screen: the fragment given to the constructor is attached as the view,
 * and three load methods each rebind appStores to the company HTTP client and subscribe a nested
 * ApiCallback. The two list requests build a string map, seeded with userId, that CompanyHttpUtils
 * turns into a request body; the mark request passes the publisher directly. Callbacks hold the
 * presenter and read its view through static accessors. A status-1 response reaches the view with
 * a true flag, and anything else falls into onFailure, where the list callbacks send null with
 * false and the mark callback shows a toast.
 */
package com.jalriren.company.presenter;

import android.text.TextUtils;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.jalriren.company.convenant.LawEmpHomeCovenant;
import com.jalriren.company.fragment.LawEmpFragment;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.entity.LawCpyStatisticsTop;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class LawEmpHomePresenter extends BasePresenter<LawEmpHomeCovenant.MvpView, LawEmpHomeCovenant.MvpStores>
        implements LawEmpHomeCovenant.Presenter {

    /**
     * Attaching here sets mvpView before any load method reads it and passes it to a callback.
     */
    public LawEmpHomePresenter(LawEmpFragment fragment) {
        attachView(fragment);
    }

    // The callback classes below reach the protected view through these accessors.
    public static BaseView signingCenterListView(LawEmpHomePresenter presenter) {
        // Every accessor returns the same mvpView field, read when the callback runs.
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
        // mapOfOne seeds the map with userId, and the paging fields are added after it; page 1
        // with size 20 requests only the first 20 entries.
        HashMap<String, String> map = CommonCalls.mapOfOne("userId", appuserId);
        map.put("page", String.valueOf(1));
        String keyword = "";
        map.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);

        map.put("size", String.valueOf(20));
        map.put("operation", "1");


        RequestBody body = CompanyHttpUtils.toRequestBody(map);

        // Rebinding before each request keeps appStores on the company HTTP client.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.getContractPageList(body),
                new SigningCenterListCallback(this, mvpView));
    }

    /**
     * 加载 公司相关的 标签信息
     */
    public final void loadStatistics(String publisher) {
        // publisher is passed as-is; this request builds no body map.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.getMark(publisher),
                new MarkCallback(this, mvpView));
    }

    /**
     * 获取合同相关的条款信息
     */
    public final void loadPagedList(int page, String appuserId) {
        // Same first-page request as loadEmployeeList, page 1 and size 20, but without the keyword
        // and operation fields.
        HashMap<String, String> map = CommonCalls.mapOfOne("userId", appuserId);
        map.put("page", String.valueOf(1));
        map.put("size", String.valueOf(20));
        RequestBody body = CompanyHttpUtils.toRequestBody(map);

        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.getRulesPageList(body),
                new RulesListCallback(this, mvpView));
    }

    /**
     * 获取签约中心的列表
     */
    private static final class SigningCenterListCallback extends ApiCallback<BaseModel<List>> {
        public final LawEmpHomePresenter presenter;

        public SigningCenterListCallback(LawEmpHomePresenter presenter, BaseView view) {
            super(view);
            this.presenter=presenter;
        }

        /**
         * The view gets null data and false; the message is not shown on this path.
         */
        @Override
        public final void onFailure(int errorCode, String message) {
            ((LawEmpHomeCovenant.MvpView) LawEmpHomePresenter.signingCenterFailView(presenter))
                    .showSigningCenterList(null, false);
        }

        @Override
        public final void onSuccess(BaseModel<List> model) {
            if (model != null && model.getStatus() == 1) {
                ((LawEmpHomeCovenant.MvpView) LawEmpHomePresenter.signingCenterListView(presenter))
                        .showSigningCenterList(model.getData(), true);
            } else {
                // String.valueOf turns a null msg into the text "null" before it reaches
                // onFailure.
                onFailure(-1,
                        String.valueOf(model != null ? model.getMsg() : "网络异常"));
            }
        }
    }

    /**
     * 获取条款的列表
     */
    private static final class RulesListCallback extends ApiCallback<BaseModel<List>> {

        public final LawEmpHomePresenter presenter;

        public RulesListCallback(LawEmpHomePresenter presenter,BaseView view) {
            super(view);
            this.presenter=presenter;
        }

        /**
         * Like SigningCenterListCallback, the view gets null data and false, and the message is
         * not shown to the user.
         */
        @Override
        public final void onFailure(int errorCode, String message) {
            BaseModel error = new BaseModel();
            error.setCode(errorCode);
            error.setMsg(message);
            ((LawEmpHomeCovenant.MvpView) LawEmpHomePresenter.rulesFailView(presenter)).showRulesList(null, false);
        }

        @Override
        public final void onSuccess(BaseModel<List> model) {
            if (model != null && model.getStatus() == 1) {
                ((LawEmpHomeCovenant.MvpView) LawEmpHomePresenter.rulesListView(presenter))
                        .showRulesList(model.getData(), true);
            } else {
                onFailure(-1,
                        String.valueOf(model != null ? model.getMsg() : "网络异常"));
            }
        }
    }

    /**
     * 获取 标签相关信息
     */
    private static final class MarkCallback extends ApiCallback<BaseModel<LawCpyStatisticsTop>> {

        public final LawEmpHomePresenter presenter;

        public MarkCallback(LawEmpHomePresenter presenter,BaseView view) {
            super(view);
            this.presenter=presenter;
        }

        @Override
        public final void onFailure(int errorCode, String message) {
            ((LawEmpHomeCovenant.MvpView) LawEmpHomePresenter.markFailView(presenter)).showFailToast(message);
        }

        @Override
        public final void onSuccess(BaseModel<LawCpyStatisticsTop> model) {
            // The statistics data is forwarded even when null.
            if (model != null && model.getStatus() == 1) {
                ((LawEmpHomeCovenant.MvpView) LawEmpHomePresenter.markView(presenter)).showMark(model.getData());
            } else {
                // A null msg from a non-null model reaches showFailToast as null; 网络异常 is used
                // only when the model is null.
                onFailure(-1,
                        model != null ? model.getMsg() : "网络异常");
            }
        }
    }
}
