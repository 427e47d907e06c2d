/*
 * Loads one employee's company record and a list of personnel states, then routes each response to
 * the view. Each load method shows loading, resets appStores from CompanyClient.getCompanyHttp()
 * and subscribes a static callback. That callback holds this presenter and reads the view back
 * through the static getters. A response counts as success only when its BaseModel is non-null
 * with status 1. Anything else goes to the callback's onFailure with code -1, which hides loading
 * and toasts the message.
 */
package com.jalriren.company.mvp;

import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.network.ApiCallback;
import com.garrerix.entity.CompanyEmployeeEntity;
import com.garrerix.iresource.R;
import com.dalrivia.module.ibase.BaseApplication;

import java.util.List;

/**
 * The view and stores types come from PersonnelManageCovenant; mvpView and appStores are inherited
 * fields that the methods below use without declaring them.
 */
public class PersonnelManagePresenter extends BasePresenter<PersonnelManageCovenant.MvpView, PersonnelManageCovenant.MvpStores> implements PersonnelManageCovenant.Presenter {
    /**
     * All eight static getters return the same mvpView of the given presenter, so each is just a
     * named route to one view instance for the callbacks.
     */
    public static BaseView getEmployeeSuccessView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getEmployeeResultView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getEmployeeFailureView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getEmployeeToastView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * The Status getters serve UserStatusCallback, as the Employee getters serve
     * CompanyEmployeeCallback.
     */
    public static BaseView getStatusSuccessView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getStatusResultView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getStatusFailureView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getStatusToastView(PersonnelManagePresenter presenter) {
        return presenter.mvpView;
    }

    //1.初始化员工及企业信息
    public final void loadCompanyEmployee(String userId) {
        mvpView.showLoading();
        // appStores is read on the next line, so it must be reset from the company HTTP client
        // first.
        resetAppStores(CompanyClient.getCompanyHttp());
        // Loading is shown first; CompanyEmployeeCallback hides it on both the success and the failure paths.
        addSubscription(appStores.getCompanyEmployee(userId), new CompanyEmployeeCallback(this, mvpView));
    }

    //2.人员状态列表
    public final void loadUserStatus(String employeeId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        // UserStatusCallback hides loading only on status 1, and otherwise through its onFailure.
        addSubscription(appStores.getUserStatusInfo(employeeId), new UserStatusCallback(this, mvpView));
    }

    /**
     * Callback for getCompanyEmployee; holds the presenter so it can reach the view when the
     * response arrives.
     */
    private static final class CompanyEmployeeCallback extends ApiCallback {
        public final PersonnelManagePresenter presenter;

        public CompanyEmployeeCallback(PersonnelManagePresenter personnelManagePresenter, BaseView baseView) {
            super(baseView);
            this.presenter = personnelManagePresenter;
        }

        @Override // com.belratro.common.network.ApiCallback
        public final void onFailure(int code, String msg) {
            // Also called by onSuccess with code -1 for a null body or a status other than 1; code
            // is ignored and only msg reaches the toast.
            PersonnelManageCovenant.MvpView mvpView = (PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getEmployeeFailureView(this.presenter);
            mvpView.hide();
            ((PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getEmployeeToastView(this.presenter)).showFailToast(msg);
        }

        @Override
        public final void onSuccess(Object result) {
            // Loading is hidden before the status check. Example: status 0 with msg "x" hides
            // loading here, then onFailure(-1, "x") hides it again and toasts "x".
            BaseModel baseModel = (BaseModel) result;
            ((PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getEmployeeSuccessView(this.presenter)).hide();
            // Only a non-null body with status 1 reaches showCompanyEmployee, with getData() cast
            // to CompanyEmployeeEntity without a null check.
            if (baseModel == null || baseModel.getStatus() != 1) {
                // The fixed message is used only when the body is null.
                onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
            } else {
                ((PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getEmployeeResultView(this.presenter)).showCompanyEmployee((CompanyEmployeeEntity) baseModel.getData());
            }
        }
    }

    /**
     * Handles the status-list response. Unlike CompanyEmployeeCallback it checks the status before
     * hiding loading, so the error path hides it only once.
     */
    private static final class UserStatusCallback extends ApiCallback {
        /**
         * Presenter whose view this callback reaches through the Status getters; set once in the
         * constructor.
         */
        public final PersonnelManagePresenter presenter;

        public UserStatusCallback(PersonnelManagePresenter personnelManagePresenter, BaseView baseView) {
            super(baseView);
            this.presenter = personnelManagePresenter;
        }

        @Override // com.belratro.common.network.ApiCallback
        public final void onFailure(int code, String msg) {
            // Runs for any non-success body passed on by onSuccess with code -1; code is not used,
            // only msg is toasted.
            PersonnelManageCovenant.MvpView mvpView = (PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getStatusFailureView(this.presenter);
            mvpView.hide();
            ((PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getStatusToastView(this.presenter)).showFailToast(msg);
        }

        /**
         * An empty or null list is not turned into a failure here, unlike the role personnel list;
         * it is passed to showUserStatusList as it arrives.
         */
        @Override
        public final void onSuccess(Object result) {
            BaseModel baseModel = (BaseModel) result;
            // Example: a null body gives onFailure(-1, fixed message), and status 2 with msg "x"
            // gives onFailure(-1, "x"). The return keeps the result branch from also running.
            if (baseModel == null || baseModel.getStatus() != 1) {
                onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
                return;
            }
            ((PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getStatusSuccessView(this.presenter)).hide();
            ((PersonnelManageCovenant.MvpView) PersonnelManagePresenter.getStatusResultView(this.presenter)).showUserStatusList((List) baseModel.getData());
        }
    }

    private static final class UnusedListCallback extends ApiCallback {
        protected UnusedListCallback() {
            super(null);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel baseModel = (BaseModel) result;
            if (baseModel == null || baseModel.getStatus() != 1) {
                onFailure(-1, String.valueOf(baseModel != null ? baseModel.getMsg() : "网络异常"));
                throw null;
            }
            if (((List) baseModel.getData()).size() > 0) {
                throw null;
            }
            onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
            throw null;
        }

        @Override // com.belratro.common.network.ApiCallback
        public final void onFailure(int code, String msg) {
            BaseModel baseModel = new BaseModel();
            baseModel.setMsg(msg);
            baseModel.setCode(code);
            throw null;
        }
    }

    private static final class UnusedStatusCallback extends ApiCallback {
        protected UnusedStatusCallback() {
            super(null);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel baseModel = (BaseModel) result;
            if (baseModel != null && baseModel.getStatus() == 1) {
                throw null;
            }
            if (baseModel != null) {
                baseModel.getMsg();
            }
            throw null;
        }

        @Override // com.belratro.common.network.ApiCallback
        public final void onFailure(int code, String msg) {
            throw null;
        }
    }

    private static final class SecondUnusedStatusCallback extends ApiCallback {
        protected SecondUnusedStatusCallback() {
            super(null);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel baseModel = (BaseModel) result;
            if (baseModel != null && baseModel.getStatus() == 1) {
                throw null;
            }
            if (baseModel != null) {
                baseModel.getMsg();
            }
            throw null;
        }

        @Override // com.belratro.common.network.ApiCallback
        public final void onFailure(int code, String msg) {
            throw null;
        }
    }
}
