/*
 * Loads the drafts for an app id and hands a status-1 page to the view. Other statuses and request
 * errors show a failure toast. Unlike the other presenters shown here, it never shows or hides a
 * loading indicator.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.TemporaryBoxEntity;
import com.belratro.common.network.ApiCallback;

import okhttp3.RequestBody;

public class TemporaryBoxPresenter  extends BasePresenter<TemporaryBoxCovenant.MvpView,TemporaryBoxCovenant.MvpStores> implements TemporaryBoxCovenant.Presenter {

    public TemporaryBoxPresenter(TemporaryBoxCovenant.MvpView mView) {
        this.attachView(mView);
    }


    @Override
    public void getDraft(RequestBody appid) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getDraft(appid), new ApiCallback<BaseModel<BasePage<TemporaryBoxEntity>>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<BasePage<TemporaryBoxEntity>> baseHttpResult) {
                // Only status 1 counts as success, and the whole result, including the page
                // wrapper, goes to the view.
                if (baseHttpResult.getStatus()==1){
                    mvpView.onGetDraftSuccess(baseHttpResult);
                }else {
                    // Non-1 statuses are routed into onFailure above, so the server message
                    // becomes the toast.
                    onFailure(baseHttpResult.getStatus(), String.valueOf(baseHttpResult.getMsg()));
                }

            }
        });
    }
}
