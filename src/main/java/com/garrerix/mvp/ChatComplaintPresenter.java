/*
 * Sends complaints from a chat to two different backends: addComplaint binds the store to the IM
 * HTTP client, while addComplaintAI binds it to the app Retrofit client. The same MvpStores
 * interface is therefore rebound before each call. Both route rejected replies into onFailure,
 * which shows the message through the view's fail toast.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class ChatComplaintPresenter extends BasePresenter<ChatComplaintCovenant.MvpView, ChatComplaintCovenant.MvpStores> implements ChatComplaintCovenant.Presenter {
    public ChatComplaintPresenter(ChatComplaintCovenant.MvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void addComplaint(Map<String, RequestBody> map) {
        // appStores is rebound on every call, so the IM client is set here even if addComplaintAI
        // last bound the app client.
        super.resetAppStores(IMAppClient.getImHttp());
        super.addSubscription(appStores.addComplaint(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.showFailToast(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<Object> baseModel) {
                // Success here is tested with getCode, while addComplaintAI tests getStatus; the
                // failure branch still reports getStatus.
                if (baseModel.getCode() == 1) {
                    mvpView.onAddComplaintSuccess(baseModel);
                } else {
                    onFailure(baseModel.getStatus(), baseModel.getMsg() + "");
                }
            }
        });
    }

    @Override
    public void addComplaintAI(Map<String, RequestBody> map) {
        super.resetAppStores(AppClient.getAppRetrofit());
        super.addSubscription(appStores.addComplaintAI(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.showFailToast(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<Object> baseModel) {
                // Status 1 hands the whole reply to the view; anything else shows the server
                // message.
                if (baseModel.getStatus() == 1) {
                    mvpView.addComplaintAI(baseModel);
                } else {
                    onFailure(baseModel.getStatus(), baseModel.getMsg() + "");
                }
            }
        });
    }
}
