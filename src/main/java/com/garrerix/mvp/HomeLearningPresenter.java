/*
 * Fetches the daily title for the learning home screen and hands it to the attached view. The
 * request goes through AppClient's Retrofit stores. A status-1 reply reaches
 * onGetEveryDayTitleSuccess, and any other status is rerouted through onFailure so the user sees
 * its message as a fail toast.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.EveryDayTitleEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class HomeLearningPresenter extends BasePresenter<HomeLearningCovenant.MvpView, HomeLearningCovenant.MvpStores> implements HomeLearningCovenant.Presenter {

    public HomeLearningPresenter(HomeLearningCovenant.MvpView mvpView) {
        attachView(mvpView);
    }


    @Override
    public void getEveryDayTitle(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getEveryDayTitle(params), new ApiCallback<BaseModel<EveryDayTitleEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<EveryDayTitleEntity>  model) {
                if (model.getStatus() == 1 ) {
                    mvpView.onGetEveryDayTitleSuccess(model);
                } else {
                    // Because of this rerouting, a server-side rejection and a transport failure
                    // look the same to the user.
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                mvpView.showFailToast(msg);
            }
        });
    }
}
