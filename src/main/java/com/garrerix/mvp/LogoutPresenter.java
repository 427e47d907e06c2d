/*
 * Runs the two account-cancellation requests on the app Retrofit client and reports the results to
 * the attached view. Both methods follow one pattern: show loading, reset appStores, then send the
 * caller's multipart map. Status 1 counts as success; any other status goes to onFailure, which
 * hides loading and passes the message to showFailToast.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class LogoutPresenter extends BasePresenter<LogoutCovenant.MvpView, LogoutCovenant.MvpStores> implements LogoutCovenant.Presenter {

    public LogoutPresenter(LogoutCovenant.MvpView mvpView) {
        this.attachView(mvpView);
    }

    @Override
    public void logoutCode(Map<String, RequestBody> params) {
        // The caller builds the map with whatever parts the SMS endpoint expects; this method
        // checks none of them.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.logoutCode(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onLogoutCodeSuccess(model);
                } else {
                    // Routing non-1 statuses through onFailure keeps a single error path, so
                    // loading is hidden whether the server rejects the request or the call itself
                    // fails.
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });
    }

    @Override
    public void logoutUser(Map<String, RequestBody> params) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.logoutUser(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onLogoutUserSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });
    }
}
