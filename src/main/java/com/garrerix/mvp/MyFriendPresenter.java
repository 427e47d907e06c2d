/*
 * Fetches an IM user profile for the friend screen and wraps the request in a loading indicator
 * that is shown before the call and hidden on both outcomes.
 */
package com.garrerix.mvp;

import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class MyFriendPresenter extends BasePresenter<MyFriendCovenant.MvpView, MyFriendCovenant.MvpStores> implements MyFriendCovenant.Presenter {

    public MyFriendPresenter(MyFriendCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getImUserInfo(Map<String, RequestBody> requestBodyMap) {
        // The caller supplies the whole part map, so this presenter adds no parameters of its own.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getImUserInfo(requestBodyMap), new ApiCallback<BaseModel<ImUserInfo>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.hide();
                mvpView.onGetImUserInfoFail();
            }

            @Override
            public void onSuccess(BaseModel<ImUserInfo> model) {
                // Only status 1 counts as success. Any other status goes through onFailure, which
                // hides loading and calls the parameterless failure callback, so the status and
                // message are dropped.
                if (model != null && model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onGetImUserInfoSuccess(model);
                } else {
                    onFailure(model.getStatus(), model.getMsg() + "");
                }
            }

        });
    }
}
