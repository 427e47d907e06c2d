/*
 * Loads one employee's info by user id and hands it to the view, or shows a short toast when the
 * request fails. loadEmployeeInfo shows loading, rebinds appStores to the company client and
 * subscribes EmployeeInfoCallback. The callback reaches mvpView through the static accessors and
 * hides loading on every path. Failures are toasted with Toasty using the view's context rather
 * than through a view method.
 */
package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;
import com.garrerix.entity.PersonnelEmployeeInfoEntity;

import es.dmoral.toasty.Toasty;

public class PersonnelCountDetailsPresenter
        extends BasePresenter<PersonnelCountDetailsContract.MvpView, PersonnelCountDetailsContract.MvpStores>
        implements PersonnelCountDetailsContract.Presenter {

    // Static accessors let the callback class reach the protected view.
    public static PersonnelCountDetailsContract.MvpView getDetailView(PersonnelCountDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelCountDetailsContract.MvpView getDetailSuccessView(PersonnelCountDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelCountDetailsContract.MvpView getDetailFailView(PersonnelCountDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelCountDetailsContract.MvpView getDetailFailToastView(PersonnelCountDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelCountDetailsContract.MvpView getDetailLoadHideView(PersonnelCountDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelCountDetailsContract.MvpView getDetailToastView(PersonnelCountDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * The loading indicator shown here is hidden by EmployeeInfoCallback on both
     * outcomes. resetAppStores must run before appStores is read.
     */
    public final void loadEmployeeInfo(String userId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getCompanyEmployeeInfo(userId),
                new EmployeeInfoCallback(this, mvpView));
    }

    /**
     * Every path calls hide before showing data or a toast. Server errors and bad replies are
     * handled separately: only onFailure can show the server's message.
     */
    private static final class EmployeeInfoCallback extends ApiCallback<BaseModel<PersonnelEmployeeInfoEntity>> {

        public final PersonnelCountDetailsPresenter presenter;

        public EmployeeInfoCallback(PersonnelCountDetailsPresenter presenter, BaseView view) {
            super(view);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            PersonnelCountDetailsPresenter.getDetailLoadHideView(presenter).hide();
            // A duration of 0 is Toast.LENGTH_SHORT. A null or empty errorMsg falls back to the
            // fixed request-failed text.
            Toasty.normal(PersonnelCountDetailsPresenter.getDetailToastView(presenter).getMContext(),
                    TextUtils.isEmpty(errorMsg) ? "相关数据请求失败，请退出页面重试！" : errorMsg, 0).show();
        }

        @Override
        public final void onSuccess(BaseModel<PersonnelEmployeeInfoEntity> model) {
            // Success needs status 1 and non-null data, so showEmployeeInfo never receives null. A
            // status-1 reply without data falls through to the toast below.
            if (model != null && model.getStatus() == 1 && model.getData() != null) {
                PersonnelCountDetailsPresenter.getDetailView(presenter).hide();
                PersonnelCountDetailsPresenter.getDetailSuccessView(presenter).showEmployeeInfo(model.getData());
                return;
            }
            // This branch does not call onFailure, so the server's message is ignored. Every bad
            // reply, including a null model, shows the same fixed text.
            PersonnelCountDetailsPresenter.getDetailFailView(presenter).hide();
            Toasty.normal(PersonnelCountDetailsPresenter.getDetailFailToastView(presenter).getMContext(),
                    "相关数据请求失败，请退出页面重试！", 0).show();
        }
    }
}
