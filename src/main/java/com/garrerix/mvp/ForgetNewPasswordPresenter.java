/*
 * Submits the new password for the forgot-password flow and reports to the view. It shows loading,
 * uses the app Retrofit client and hides loading on reply. Status 1 goes to the success callback,
 * and anything else, including transport errors, goes to the failure callback.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class ForgetNewPasswordPresenter extends BasePresenter<ForgetNewPasswordCovenant.MvpView, ForgetNewPasswordCovenant.MvpStores> implements ForgetNewPasswordCovenant.Presenter {
    public ForgetNewPasswordPresenter(ForgetNewPasswordCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void checkEditPassword(Map<String, RequestBody> params) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.checkEditPassword(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                // The failure model is rebuilt from code and message, and for a rejected reply the
                // code is the server status.
                mvpView.onCheckEditPasswordFailure(new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<Object> entity) {
                if (entity.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onCheckEditPasswordSuccess(entity);
                } else {
                    onFailure(entity.getStatus(), String.valueOf(entity.getMsg()));
                }
            }
        });
    }
}
