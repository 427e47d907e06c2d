/*
 * Sends one multipart update request through the app Retrofit client and passes the server's reply
 * to the attached view. A reply counts as success only when its status is 1; any other status goes
 * to the same onFailure used for transport errors, so the view gets one failure callback for both.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class UpdateSignPresenter extends BasePresenter<UpdateSignCovenant.MvpView, UpdateSignCovenant.MyStores> implements UpdateSignCovenant.Presenter {

    public UpdateSignPresenter(UpdateSignCovenant.MvpView mvpView) {
        this.attachView(mvpView);
    }

    @Override
    public void updateCircle(Map<String, RequestBody> signInfo) {
        // appStores is read on the next line, so the store reset has to run first.
        resetAppStores(AppClient.getAppRetrofit());

        addSubscription(appStores.updateCircle(signInfo), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onUpdateCircleFailure(new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Status 1 is the only success value; any other status is re-routed into onFailure
                // with the server's status and message.
                if (model != null && model.getStatus() == 1){
                    mvpView.onUpdateCircleSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
