/*
 * Sends like, unlike, business-feed and IM-user requests for the business circle screen and routes
 * each reply to the view attached in the constructor. Every method hands AppClient's Retrofit to
 * resetAppStores before using appStores, then subscribes an ApiCallback. That callback's onSuccess
 * treats status 1 as success and passes any other status and message to its own onFailure, which
 * shows a fail toast.
 */
package com.garrerix.mvp;

import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.TemporaryBoxEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import java.util.Map;

import okhttp3.RequestBody;

public class HomeBusinessCirclePresenter extends BasePresenter<HomeBusinessCircleCovenant.MvpView, HomeBusinessCircleCovenant.MvpStores> implements HomeBusinessCircleCovenant.Presenter {

    public HomeBusinessCirclePresenter(HomeBusinessCircleCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void fabulous(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.fabulous(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int error, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Status 1 is the only success value. For example, a reply with status 0 goes to
                // onFailure with that status and its message, so the user sees a toast instead of
                // onFabulousSuccess being called.
                if (model.getStatus() == 1 ) {
                    mvpView.onFabulousSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void fabulousDel(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.fabulousDel(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int error, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1 ) {
                    mvpView.onFabulousDelSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getBusinessPublic(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        // Logged-in users fetch through getBusinessPublic and everyone else through
        // getMainBusinessPublic; both return the same paged TemporaryBoxEntity model and share
        // this callback.
        addSubscription( SerializableSpTools.isLogin()?appStores.getBusinessPublic(params) : appStores.getMainBusinessPublic(params), new ApiCallback<BaseModel<BasePage<TemporaryBoxEntity>>>(mvpView) {
            @Override
            public void onFailure(int error, String msg) {
                // Hides the loading indicator before the toast; the status-1 branch also hides, so
                // the indicator is cleared on both outcomes.
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<BasePage<TemporaryBoxEntity>> model) {
                // A status other than 1 reuses onFailure, so hiding and the toast stay in one
                // place.
                if (model != null && model.getStatus() == 1 ) {
                    mvpView.hide();
                    mvpView.onGetBusinessPublicSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getImUserInfo(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getImUserInfo(params), new ApiCallback<BaseModel<ImUserInfo>>(mvpView) {
            @Override
            public void onFailure(int error, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<ImUserInfo> model) {
                // Follows the same status rule as the like calls: only status 1 reaches
                // onGetImUserInfoSuccess with the ImUserInfo payload.
                if (model.getStatus() == 1 ) {
                    mvpView.onGetImUserInfoSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
