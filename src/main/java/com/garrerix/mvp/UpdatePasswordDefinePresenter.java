/*
 * Validates a new password and its confirmation locally, then posts them and reports the outcome
 * to the view. The checks run in order: both non-blank, exact equality, then trimmed length. The
 * first check that fails shows a toast and returns before any request is made.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class UpdatePasswordDefinePresenter extends BasePresenter<UpdatePasswordDefineCovenant.MvpView, UpdatePasswordDefineCovenant.MvpStores>
        implements UpdatePasswordDefineCovenant.Presenter {


    public UpdatePasswordDefinePresenter(UpdatePasswordDefineCovenant.MvpView mView) {
        this.attachView(mView);
    }

    @Override
    public void updatePassword(String password, String confirmPassword) {
        // trim() is called on both arguments, so neither may be null. Input made only of
        // whitespace counts as empty.
        if (TextUtils.isEmpty(password.trim()) || TextUtils.isEmpty(confirmPassword.trim())) {
            if (mvpView != null) {
                mvpView.showToast("请输入新密码或确认密码");
            }
            return;
        }
        // Comparison uses the untrimmed values that are sent, so "abc " and " abc" do not match.
        if (!password.equals(confirmPassword)) {
            if (mvpView != null) {
                mvpView.showToast("两次输入密码不一致");
            }
            return;
        }

        // Accepts trimmed lengths from 8 through 20. For example, "abcdefg" (7 characters) and any
        // 21-character value are rejected, while "abcdefgh" (8 characters) passes.
        if (password.trim().length()<=7||password.trim().length()>20){
            if (mvpView != null) {
                mvpView.showToast("密码长度不能低于8位");
            }
            return;
        }

        // The form is built from the original, untrimmed arguments, so those are the values that
        // get sent.
        Map<String, RequestBody> form = HttpUtils.updatePassword(password,confirmPassword);
        // The loading indicator appears only after validation has passed, so the early returns
        // above leave nothing to hide.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.updatePassword(form), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> baseHttpResult) {
                if (baseHttpResult.getStatus()==1){
                    mvpView.hide();
                    mvpView.onUpdatePasswordSuccess(baseHttpResult);
                }else {
                    onFailure(baseHttpResult.getStatus(),String.valueOf(baseHttpResult.getMsg()));
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });

    }
}
