/*
 * Fetches IM user info for a view. The view is attached at construction, the caller's prepared
 * parts are posted through the Retrofit store, and the server's status decides between the view's
 * success callback and a failure toast.
 */
package com.garrerix.mvp;

import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class SingleChatHistoryPresenter extends BasePresenter<SingleChatHistoryCovenant.MvpView, SingleChatHistoryCovenant.MvpStores>
        implements SingleChatHistoryCovenant.Presenter {
    public SingleChatHistoryPresenter(SingleChatHistoryCovenant.MvpView mvpView) {
        this.attachView(mvpView);
    }

    @Override
    public void getImUserInfo(Map<String, RequestBody> Dto) {
        // The store is reset from the app Retrofit on every call, before appStores is read for the
        // request.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getImUserInfo(Dto), new ApiCallback<BaseModel<ImUserInfo>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<ImUserInfo> model) {
                // Only status 1 counts as success; any other status goes through onFailure, so the
                // view shows the server message as a toast.
                if (model.getStatus() == 1) {
                    mvpView.onGetImUserInfoSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

}
