/*
 * Backs a name-editing screen with two independent operations. singleInfoEdit saves a profile
 * field on the server, and updateImUserData updates the user name held by IMMessageManager. Both
 * show a loading state first and hide it on each callback path where a view is attached. Failures
 * are shown as a toast, which falls back to a text meaning please retry when the message is empty.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.garrerix.utils.IMMessageManager;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public  class NameSetPresenter extends BasePresenter<NickNameSetCovenant.MvpView, NickNameSetCovenant.MvpStores>
        implements NickNameSetCovenant.Presenter{

    public NameSetPresenter(NickNameSetCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void singleInfoEdit(Map<String, RequestBody> params) {
        // The null check lets the request run even with no view attached; the callbacks repeat the
        // check before touching the view.
        if (mvpView != null)
            mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.singleInfoEdit(params),
                new ApiCallback<BaseModel<Object>>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (mvpView != null) {
                            mvpView.hide();
                            mvpView.showToast(TextUtils.isEmpty(msg)?"请重试！":msg);
                        }
                    }

                    @Override
                    public void onSuccess(BaseModel<Object> model) {
                        if (model.getStatus() == 1) {
                            if (mvpView != null) {
                                mvpView.hide();
                                mvpView.onSingleInfoEditSuc(model);
                            }
                        } else if (model.getStatus() == 2) {
                            onFailure(model.getStatus(), "参数错误");
                        } else {
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }
                });
    }

    @Override
    public void updateImUserData(String content) {
        if (mvpView != null)
            mvpView.showLoading();
        // The name is passed to IMMessageManager as given. Success reports true to
        // onUpdateImUserDataSuc, while failure only toasts.
        IMMessageManager.getInstances().updateUserName(content, new ImCallBack() {
            @Override
            public void onFail(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(msg)?"请重试！":msg);
                }
            }
            @Override
            public void onSuccess() {
                if (mvpView != null) {
                    mvpView.hide();
                    mvpView.onUpdateImUserDataSuc(true);
                }
            }
        });
    }

    @Override
    public void updateName(String name) {

    }
}
