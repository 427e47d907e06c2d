/*
 * Fetches user info with caller-supplied parameters and forwards a status-1 reply to the view;
 * every other outcome ends in showFailToast.
 */
package com.garrerix.mvp;

import com.garrerix.entity.MineEntity;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class MyTrendsPresenter extends BasePresenter<MyTrendsCovenant.MvpView, MyTrendsCovenant.MvpStores>
        implements MyTrendsCovenant.Presenter{
    public MyTrendsPresenter(MyTrendsCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getUserInfo(Map<String, RequestBody> params) {
        // appStores is reset from AppClient's Retrofit before the call, so the request uses the
        // stores built from that client.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getUserInfo(params),
                new ApiCallback<BaseModel<MineEntity>>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.showFailToast(msg);
                    }

                    @Override
                    public void onSuccess(BaseModel<MineEntity> model) {
                        if (model.getStatus() == 1) {
                            mvpView.onGetUserInfoSuccess(model);
                        } else if (model.getStatus() == 2) {
                            // Status 2 gets a fixed text meaning parameter error, while other
                            // statuses pass on the server message. Both go through this callback's
                            // onFailure, so the view sees a single failure path.
                            onFailure(model.getStatus(), "参数错误");
                        } else {
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }
                });
    }
}
