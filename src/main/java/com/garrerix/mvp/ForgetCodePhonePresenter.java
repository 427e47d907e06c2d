/*
 * Runs the two forgot-password code requests, sending the SMS code and then checking it, with the
 * screen supplying each part map. Both follow one pattern: show loading, use the app Retrofit
 * client, and on reply hide loading and call the matching success or failure method on the view. A
 * reply whose status is not 1 goes through onFailure, so server rejections and transport errors
 * reach the same failure callback.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class ForgetCodePhonePresenter extends BasePresenter<ForgetCodePhoneCovenant.MvpView, ForgetCodePhoneCovenant.MvpStores> implements ForgetCodePhoneCovenant.Presenter {
    public ForgetCodePhonePresenter(ForgetCodePhoneCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void changePwdCode(Map<String, RequestBody> params) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.changePwdCode(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                // Failures are wrapped in a new BaseModel built from code and message, so the
                // view's failure method takes the same type as its success method. For a rejected
                // reply, code is the server status, such as 0.
                mvpView.onChangePwdCodeFailure(new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<Object> entity) {
                if (entity.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onChangePwdCodeSuccess(entity);
                } else {
                    onFailure(entity.getStatus(), String.valueOf(entity.getMsg()));
                }
            }
        });
    }

    @Override
    public void checkChangePad(Map<String, RequestBody> params) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.checkChangePad(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onCheckChangePadFailure(new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<Object> entity) {
                if (entity.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onCheckChangePadSuccess(entity);
                } else {
                    // The server status is reused as the failure code.
                    onFailure(entity.getStatus(), String.valueOf(entity.getMsg()));
                }
            }
        });
    }
}
