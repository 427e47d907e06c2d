/*
 * Fetches a paged lawyer list over Retrofit and hands it to the attached view. The constructor
 * attaches the view. getLawyerList points the shared appStores at the app Retrofit client, then
 * subscribes to the GoodLawyerCovenant.MvpStores request.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.LawyerListBean;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class GoodLawyerPresenter extends BasePresenter<GoodLawyerCovenant.MvpView, GoodLawyerCovenant.MvpStores> implements GoodLawyerCovenant.Presenter{

    public GoodLawyerPresenter(GoodLawyerCovenant.MvpView mvpView) {
        attachView(mvpView);
    }



    @Override
    public void getLawyerList(Map<String, RequestBody> params) {
        // appStores is rebound here and read on the next line, so this reset must come before the
        // request is built.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getLawyerList(params), new ApiCallback<BaseModel<BasePage<LawyerListBean>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<BasePage<LawyerListBean>> baseModel) {
                // A reply that arrives with any status other than 1 is sent to onFailure.
                // String.valueOf turns a null message into the text "null" before it reaches the
                // toast.
                if (baseModel.getStatus() == 1) {
                    mvpView.onGetLawyerListSuccess(baseModel);
                } else {
                    onFailure(baseModel.getStatus(), String.valueOf(baseModel.getMsg()));
                }
            }
        });
    }
}
