/*
 * Sends a lawyer complaint from chat through the IM HTTP client. The store is rebound before the
 * call, and the reply is handed to the view on success or shown as a fail toast.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class ChatLawyerComplaintPresenter extends BasePresenter<ChatLawyerComplaintCovenant.MvpView, ChatLawyerComplaintCovenant.MvpStores> implements ChatLawyerComplaintCovenant.Presenter {
    public ChatLawyerComplaintPresenter(ChatLawyerComplaintCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void imComplaint(Map<String, RequestBody> map) {
        // Rebinding before each call makes the store use the IM client.
        super.resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.imEvaluation(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.showFailToast(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<Object> baseModel) {
                // Success is tested with getCode, but a rejected reply is reported with getStatus
                // and the server message.
                if (baseModel.getCode() == 1) {
                    mvpView.onImComplaintSuccess(baseModel);
                } else {
                    onFailure(baseModel.getStatus(), baseModel.getMsg() + "");
                }
            }
        });
    }
}
