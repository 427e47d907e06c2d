/*
 * Loads one page of personnel for the role screen and removes an employee's permission.
 * loadPersonnelList builds a JSON body with a fixed page size of 20, while removePermission sends
 * only the employee id. Each shows loading, resets appStores from the company HTTP client and
 * subscribes a static callback that reaches the view through the static getters. List failures go
 * back to showPersonnelList with a null list and an error BaseModel. Remove failures go to a
 * toast.
 */
package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.network.ApiCallback;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;

import java.util.HashMap;
import java.util.Map;
import java.util.List;

import okhttp3.RequestBody;

public class RolePersonnelPresenter extends BasePresenter<RolePersonnelCovenant.MvpView, RolePersonnelCovenant.MvpStores> implements RolePersonnelCovenant.Presenter {

    /**
     * Each getter returns the same mvpView; the Personnel ones serve PersonnelListCallback and the
     * Remove ones serve RemovePermissionCallback.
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
        // The employeeId argument is sent under the key userId.
        map.put("userId", employeeId);
        map.put("page", String.valueOf(page));
        // A null or empty keyword is sent as an empty string, never as null.
        map.put("keyword", TextUtils.isEmpty(keyWord) ? "" : keyWord);
        map.put("size", "20");
        // isPageData is sent unchanged as status, and isShowUnEnableUser is always the string "2".
        map.put("status", isPageData);
        map.put("isShowUnEnableUser", String.valueOf(2));
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(map);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        // PersonnelListCallback always reports isFirstPage as true, whatever page was asked for.
        addSubscription(appStores.getUserInfoList(requestBody), new PersonnelListCallback(this, mvpView));
    }

    //2.移除权限
    public final void removePermission(String employeeId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        // RemovePermissionCallback hides loading on both the success and the failure paths.
        addSubscription(appStores.removePermission(employeeId), new RemovePermissionCallback(this, mvpView));
    }

    /**
     * Callback for getUserInfoList; an empty page is reported through onFailure rather than as an
     * empty list.
     */
    private static final class PersonnelListCallback extends ApiCallback {
        public final RolePersonnelPresenter presenter;

        public PersonnelListCallback(RolePersonnelPresenter rolePersonnelPresenter, BaseView baseView) {
            super(baseView);
            this.presenter = rolePersonnelPresenter;
        }

        @Override // com.belratro.common.network.ApiCallback
        public final void onFailure(int code, String msg) {
            // Hides loading, then hands the view a null list with isFirstPage false and a
            // BaseModel holding code and msg. That code tells the view whether the page was empty
            // (PAGE_DATA_EMPTY) or the response failed (-1).
            RolePersonnelCovenant.MvpView mvpView = (RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getPersonnelFailureView(this.presenter);
            mvpView.hide();
            ((RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getPersonnelErrorView(this.presenter)).showPersonnelList(null, false, new BaseModel(code, msg));
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel baseModel = (BaseModel) result;
            // Example: status 0 with msg "x" gives onFailure(-1, "x"); the return stops the
            // empty-list check from running on a failed body.
            if (baseModel == null || baseModel.getStatus() != 1) {
                onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
                return;
            }
            // A null data field and an empty list both become onFailure(PAGE_DATA_EMPTY, no_data
            // string). Only a list with at least one item reaches showPersonnelList with
            // isFirstPage true.
            if (baseModel.getData() == null || ((List) baseModel.getData()).size() <= 0) {
                onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
            } else {
                ((RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getPersonnelSuccessView(this.presenter)).hide();
                ((RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getPersonnelResultView(this.presenter)).showPersonnelList((List) baseModel.getData(), true, null);
            }
        }
    }

    /**
     * Callback for removePermission; the response data is never read, only its status and msg.
     */
    private static final class RemovePermissionCallback extends ApiCallback {
        public final RolePersonnelPresenter presenter;

        public RemovePermissionCallback(RolePersonnelPresenter rolePersonnelPresenter, BaseView baseView) {
            super(baseView);
            this.presenter = rolePersonnelPresenter;
        }

        @Override // com.belratro.common.network.ApiCallback
        public final void onFailure(int code, String msg) {
            RolePersonnelCovenant.MvpView mvpView = (RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getRemoveFailureView(this.presenter);
            mvpView.hide();
            ((RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getRemoveToastView(this.presenter)).showFailToast(msg);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel baseModel = (BaseModel) result;
            // On status 1 the server's msg is shown through showMessage. Otherwise the same msg,
            // or the fixed message for a null body, is toasted by onFailure.
            if (baseModel == null || baseModel.getStatus() != 1) {
                onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
            } else {
                ((RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getRemoveSuccessView(this.presenter)).hide();
                ((RolePersonnelCovenant.MvpView) RolePersonnelPresenter.getRemoveResultView(this.presenter)).showMessage(baseModel.getMsg());
            }
        }
    }

}
