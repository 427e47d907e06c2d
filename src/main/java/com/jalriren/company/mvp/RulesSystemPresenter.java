/*
 * Drives the company rules screen: one call fetches a page of rule records for a user, and another
 * posts a status change for a single file. Each method builds a parameter map, turns it into a
 * request body through CompanyHttpUtils, shows loading, binds the company HTTP stores and
 * subscribes an ApiCallback. In both callbacks a null response or a status other than 1 is
 * rerouted into onFailure, so the view hears of each outcome through one success path and one
 * failure path, and loading is hidden on every one of them.
 */
package com.jalriren.company.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.network.ApiCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.RequestBody;

/**
 * 企业-规章制度-MVP Presenter
 */
public class RulesSystemPresenter extends BasePresenter<RulesSystemCovenant.MvpView, RulesSystemCovenant.MvpStores>
        implements RulesSystemCovenant.Presenter {

    /**
     * Requests one page of rules for appUserId, sending the page number and a fixed page size of
     * 20 as strings. The result reaches the view through showRulesList, not as a return value.
     */
    public final void loadRulesPage(final int pageIndex, String appUserId) {
        HashMap<String, Object> commandMap = new HashMap<>();
        commandMap.put("userId", appUserId);
        commandMap.put("page", String.valueOf(pageIndex));
        commandMap.put("size", "20");

        RequestBody body = CompanyHttpUtils.toRequestBody(commandMap);

        mvpView.showLoading();
        // appStores is read on the very next statement, so it must be rebound to the company HTTP
        // client before the subscription is made.
        resetAppStores(CompanyClient.getCompanyHttp());

        addSubscription(appStores.getRulesPageList(body), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onSuccess(BaseModel model) {
                // A null body or any status other than 1 counts as failure; a null model gets a
                // fixed network-error text, otherwise the server's own message is passed on.
                if (Objects.isNull(model) || model.getStatus() != 1) {
                    onFailure(-1, Objects.isNull(model) ? "网络异常" : model.getMsg());
                    return;
                }
                // The data is cast to a raw List with no type check. An empty or missing list, for
                // example on page 3 past the last record, becomes a failure with PAGE_DATA_EMPTY
                // and the no_data text, so the view can tell the end of the list from an error.
                if (Objects.isNull(model.getData()) || ((List) model.getData()).size() <= 0) {
                    onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                    return;
                }
                mvpView.hide();
                mvpView.showRulesList((List) model.getData(), true, null);
            }

            @Override
            public void onFailure(final int code, String errorMessage) {
                mvpView.hide();
                // Wraps the code and message in a new BaseModel so failures reach the view through
                // the same showRulesList call, with a null list and success set to false.
                BaseModel model = new BaseModel<>();
                model.setCode(code);
                model.setMsg(errorMessage);
                mvpView.showRulesList(null, false, model);
            }
        });
    }

    /**
     * Posts the new status and file URL for userId; on success the server's message is shown
     * unchanged, and on failure a fail toast is shown instead.
     */
    public final void updateFileStatus(String userId, String status, String fileUrl) {
        HashMap<String, Object> commandMap = new HashMap<>();
        commandMap.put("userId", userId);
        commandMap.put("status", status);
        commandMap.put("fileUrl", fileUrl);
        RequestBody body = CompanyHttpUtils.toRequestBody(commandMap);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.failureAndTakeEffect(body), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (Objects.isNull(model) || model.getStatus() != 1) {
                    onFailure(-1, Objects.isNull(model) ? "网络异常" : model.getMsg());
                    return;
                }
                mvpView.hide();
                mvpView.showRulesMessage(model.getMsg());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mvpView.hide();
                mvpView.showFailToast(errorMessage);
            }
        });
    }
}
