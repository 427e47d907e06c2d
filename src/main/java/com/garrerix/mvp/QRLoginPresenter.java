/*
 * Handles the one-step login by sending the form map through the IM HTTP client and reporting the
 * outcome to the attached view. A reply counts as success when either its status or its code is 1.
 * Any other reply goes through the same onFailure as a network error, which hides the loading
 * state and toasts the server message, or a fixed retry prompt when the message is empty.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

public class QRLoginPresenter extends BasePresenter<QRLoginCovenant.MvpView, QRLoginCovenant.MvpStores> implements QRLoginCovenant.Presenter {

    public QRLoginPresenter(QRLoginCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void oneDefineLogin(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.oneLogin(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Either field is enough: a reply with status 0 and code 1 still reaches
                // onOneDefineLoginSuccess.
                if (model.getStatus() == 1 || model.getCode() == 1) {
                    mvpView.hide();
                    mvpView.onOneDefineLoginSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
