/*
 * Runs the account security screen's three requests through stores rebuilt from the app Retrofit
 * client and reports the results to the attached view. Status 1 in a reply means success. In the
 * first two actions, status 2 is given a fixed parameter-error text, and any other status reuses
 * the callback's onFailure with the server message. getUserInfo shows no loader and reports
 * failures only as a toast, while the other two show the loader before the request and hide it
 * afterwards.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.garrerix.entity.MineEntity;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class UserSecurePresenter extends BasePresenter<UserSecureCovenant.MvpView, UserSecureCovenant.MvpStores> implements UserSecureCovenant.Presenter {

    public UserSecurePresenter(UserSecureCovenant.MvpView mvpView) {
        this.attachView(mvpView);
    }

    @Override
    public void getUserInfo(Map<String, RequestBody> getUserParams) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getUserInfo(getUserParams), new ApiCallback<BaseModel<MineEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // A failure with an empty message is dropped with no feedback, because getUserInfo
                // has no failure callback on the view.
                if (mvpView != null && !TextUtils.isEmpty(msg)) {
                    mvpView.showToast(msg);
                }
            }

            @Override
            public void onSuccess(BaseModel<MineEntity> model) {
                if (model.getStatus() == 1) {
                    mvpView.onGetUserInfo(model, true);
                } else if (model.getStatus() == 2) {
                    onFailure(model.getStatus(), "参数错误");
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void singleInfoEdit(Map<String, RequestBody> singleInfoEditParams) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.singleInfoEdit(singleInfoEditParams), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // An empty failure message is replaced by a fixed retry prompt, so the toast
                    // never shows blank text.
                    mvpView.showToast(TextUtils.isEmpty(msg) ? "请重试！" : msg);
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
    public void userBindWX(Map<String, RequestBody> bindWXParams) {
        // userBindWX calls the view with no null checks, so it must run while a view is attached.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.userBindWX(bindWXParams), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                // The message is passed to showFailToast as received, while the other two actions
                // use showToast.
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onUserBindWXSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

}
