/*
 * Fetches one employee's details by employee id and shows them, or shows a failure toast through
 * the view. loadUserDetail shows loading, rebinds appStores to the company client and subscribes
 * UserDetailCallback. The callback reaches mvpView via the static accessors and hides loading on
 * both paths. A status other than 1 in onSuccess is sent to onFailure with code -1.
 */
package com.jalriren.company.mvp;

import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;
import com.garrerix.entity.company.PersonnelDetailsEntity;

public class PersonnelDetailsPresenter extends BasePresenter<PersonnelDetailsCovenant.MvpView,
        PersonnelDetailsCovenant.MvpStores> implements PersonnelDetailsCovenant.Presenter {

    // Static accessors let the callback class reach the protected view.
    public static PersonnelDetailsCovenant.MvpView getDetailView(PersonnelDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelDetailsCovenant.MvpView getDetailSuccessView(PersonnelDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelDetailsCovenant.MvpView getDetailFailView(PersonnelDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    public static PersonnelDetailsCovenant.MvpView getDetailFailToastView(PersonnelDetailsPresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * The loading indicator shown here is hidden by UserDetailCallback on both outcomes.
     */
    public final void loadUserDetail(String employeeId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getUserDetail(employeeId), new UserDetailCallback(this, mvpView));
    }

    /**
     * Success goes to showUserDetail and failure to showFailToast. Both are preceded by hide, so
     * the loading state never outlasts the response.
     */
    private static final class UserDetailCallback extends ApiCallback<BaseModel<PersonnelDetailsEntity>> {

        public final PersonnelDetailsPresenter presenter;

        public UserDetailCallback(PersonnelDetailsPresenter presenter, BaseView view) {
            super(view);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            PersonnelDetailsPresenter.getDetailFailView(presenter).hide();
            // errorMsg may be null here: for a non-1 status the server message is passed through
            // unchanged, with the default text used only when the model itself is null.
            PersonnelDetailsPresenter.getDetailFailToastView(presenter).showFailToast(errorMsg);
        }

        @Override
        public final void onSuccess(BaseModel<PersonnelDetailsEntity> model) {
            // Only the status is checked, so showUserDetail receives model.getData() as-is and
            // must cope with null.
            if (model != null && model.getStatus() == 1) {
                PersonnelDetailsPresenter.getDetailView(presenter).hide();
                PersonnelDetailsPresenter.getDetailSuccessView(presenter).showUserDetail(model.getData());
                return;
            }
            // Any other status is reported as code -1.
            onFailure(-1, model != null ? model.getMsg() : "网络异常");
        }
    }
}
