/*
 * Loads the paged employee list and the compliance situation for a user and passes each to the
 * view. Both loaders show loading, rebind appStores to the company client and subscribe a nested
 * callback, which reaches mvpView through the static accessors. EmployeeListCallback reports every
 * outcome, including empty pages, through showEmployeeList with a success flag and error model.
 * ComplianceSituationCallback carries page and label from the request back to showComplianceList,
 * because the compliance request itself sends only userId.
 */
package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class PersonnelListPresenter extends BasePresenter<PersonnelListCovenant.MvpView,
        PersonnelListCovenant.MvpStores> implements PersonnelListCovenant.Presenter {

    // Static accessors let the callback classes reach the protected view.
    public static PersonnelListCovenant.MvpView getListHideView(PersonnelListPresenter presenter) {
        return presenter.mvpView;
    }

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

    /**
     * Sends a fixed page size with disabled users excluded. For example, page 2 with a null
     * keyword sends page "2", keyword "", size "20" and isShowUnEnableUser "0".
     */
    public final void loadEmployeeList(int page, String userId, String keyword, String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", String.valueOf(page));
        params.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        params.put("size", "20");
        params.put("status", status);
        params.put("isShowUnEnableUser", "0");
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(params);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getUserInfoList(requestBody), new EmployeeListCallback(this, mvpView));
    }

    /**
     * Only userId reaches the server; page and label are kept in the callback and returned with
     * the result.
     */
    public final void loadComplianceSituation(int page, String userId, String label) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getComplianceSituation(userId),
                new ComplianceSituationCallback(this, mvpView, label, page));
    }

    /**
     * Three outcomes reach showEmployeeList. A non-empty list is success. Status 1 with null or
     * empty data becomes failure code PAGE_DATA_EMPTY with the no_data string resource. Any other
     * status becomes -1 with the server message, or the default text when the model is null.
     */
    private static final class EmployeeListCallback extends ApiCallback<BaseModel> {

        public final PersonnelListPresenter presenter;

        public EmployeeListCallback(PersonnelListPresenter presenter, BaseView view) {
            super(view);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            PersonnelListPresenter.getListFailView(presenter).hide();
            // The code and message are wrapped in a new BaseModel, so the view receives them
            // together with a null list and success false.
            PersonnelListPresenter.getListFailToastView(presenter).showEmployeeList(null, false, new BaseModel<>(errorCode, errorMsg));
        }

        @Override
        public final void onSuccess(BaseModel model) {
            if (model != null && model.getStatus() == 1) {
                if (model.getData() != null && ((List) model.getData()).size() > 0) {
                    PersonnelListPresenter.getListHideView(presenter).hide();
                    PersonnelListPresenter.getListSuccessView(presenter).showEmployeeList((List) model.getData(), true, null);
                    return;
                }
                // -800 reports an empty result
                onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                return;
            }
            onFailure(-1, model != null ? model.getMsg() : "网络异常");
        }
    }

    /**
     * label and page are copied from the request so that the response can be shown against the
     * request that produced it.
     */
    private static final class ComplianceSituationCallback extends ApiCallback<BaseModel> {

        public final PersonnelListPresenter presenter;

        public final String label;

        public final int page;

        public ComplianceSituationCallback(PersonnelListPresenter presenter, BaseView view, String label, int page) {
            super(view);
            this.presenter = presenter;
            this.label = label;
            this.page = page;
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            PersonnelListPresenter.getComplianceFailView(presenter).hide();
            PersonnelListPresenter.getComplianceFailToastView(presenter).showFailToast(errorMsg);
        }

        @Override
        public final void onSuccess(BaseModel model) {
            if (model != null && model.getStatus() == 1) {
                PersonnelListPresenter.getComplianceHideView(presenter).hide();
                // data is cast without a check and passed even when null or empty. Unlike the
                // employee list, an empty result is not turned into a failure here.
                PersonnelListPresenter.getComplianceListView(presenter).showComplianceList(page, label, (List) model.getData());
                return;
            }
            // Any other status is reported as -1.
            onFailure(-1, model != null ? model.getMsg() : "网络异常");
        }
    }
}
