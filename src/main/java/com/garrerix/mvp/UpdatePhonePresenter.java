/*
 * Runs the two-step phone change: editCode checks the number and requests a code, and editPhone
 * checks the number and code and then submits them. Each step validates locally first; on bad
 * input it shows a toast and returns before any request is made. A status of 1 goes to the
 * matching view success method, and any other status leads to a failure toast. Only editCode shows
 * and hides the loading indicator.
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

public class UpdatePhonePresenter extends BasePresenter<UpdatePhoneCovenant.MvpView, UpdatePhoneCovenant.MvpStores>
        implements UpdatePhoneCovenant.Presenter {


    public UpdatePhonePresenter(UpdatePhoneCovenant.MvpView mView) {
        this.attachView(mView);
    }

    @Override
    public void editCode(String phone) {

        // A number passes only if it has exactly 11 characters. Its content is not checked, so any
        // 11-character string is accepted.
        if(TextUtils.isEmpty(phone)||phone.length()!=11){
            if (mvpView != null) {
                mvpView.showToast("请输入正确的手机号");
            }
            return;
        }

        Map<String, RequestBody> form = HttpUtils.editCodeHttp(phone);
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.editCode(form), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> baseHttpResult) {
                if (baseHttpResult.getStatus()==1){
                    mvpView.hide();
                    mvpView.onEditCodeSuccess(baseHttpResult);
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

    @Override
    public void editPhone(String phone, String code) {

        if(TextUtils.isEmpty(phone)||phone.length()!=11){
            if (mvpView != null) {
                mvpView.showToast("请输入正确的手机号");
            }
            return;
        }

        // TextUtils.isEmpty covers both null and the empty string, so the length check below never
        // receives a null code.
        if(TextUtils.isEmpty(code)){
            if (mvpView != null) {
                mvpView.showToast("请输入验证码");
            }
            return;
        }

        // Codes shorter than 6 characters are rejected and longer ones pass. For example, "12345"
        // fails and "1234567" passes.
        if (code.length()<6){
            mvpView.showToast("验证码错误，请输入正确的验证码");
            return;
        }

        Map<String, RequestBody> form = HttpUtils.editPhoneHttp(phone,code);
        // No loading indicator is shown for this request, so neither callback hides one.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.editPhone(form), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> baseHttpResult) {
                if (baseHttpResult.getStatus()==1){
                    mvpView.onEditPhoneSuccess(baseHttpResult);
                }else {
                    onFailure(baseHttpResult.getStatus(),String.valueOf(baseHttpResult.getMsg()));
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                mvpView.showFailToast(msg);
            }
        });

    }
}
