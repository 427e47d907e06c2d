/*
 * Runs the add-friend requests and reports their results to the view. Before each call it rebuilds
 * the stores for the matching backend: the IM client for push, the add check and the add itself,
 * and the app Retrofit client for the business card. Each method accepts a reply by its own rule
 * and sends any other reply through its onFailure, which shows the server message.
 */
package com.garrerix.mvp;

import com.garrerix.entity.BusinessCardEntity;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.entity.AddFriendCheckEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class ApplyFriendPresenter extends BasePresenter<ApplyFriendCovenant.MvpView, ApplyFriendCovenant.MvpStores> implements ApplyFriendCovenant.Presenter {

    public ApplyFriendPresenter(ApplyFriendCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void addFriendPush(Map<String, RequestBody> fields) {
        mvpView.showLoading();
        // Must rebuild on the IM client before use, because businessCard may have left appStores
        // pointing at the app client.
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.addFriendPush(fields), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> dataBaseModel) {
                // Accepted when either code or status is 1, so a reply that sets only one of these
                // fields still succeeds.
                if (dataBaseModel.getCode() == 1 || dataBaseModel.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onAddFriendPushSuccess(dataBaseModel);
                } else {
                    onFailure(dataBaseModel.getStatus(), String.valueOf(dataBaseModel.getMsg()));
                }
            }
        });
    }

    @Override
    public void businessCard(Map<String, RequestBody> fields) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.businessCard(fields), new ApiCallback<BaseModel<BusinessCardEntity>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<BusinessCardEntity> model) {
                // No loading is shown for this request, so neither branch hides one.
                if (model != null && model.getStatus() == 1) {
                    mvpView.onBusinessCardSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void checkFriendAdd(Map<String, RequestBody> fields) {
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.friendAddCheck(fields), new ApiCallback<BaseModel<AddFriendCheckEntity>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<AddFriendCheckEntity> checkEntityBaseModel) {
                if (checkEntityBaseModel.getStatus() == 1 && checkEntityBaseModel.getData() != null) {
                    // Only the can_add flag is forwarded; status 1 with null data is treated as a
                    // failure.
                    mvpView.canFriendAdd(checkEntityBaseModel.getData().isCan_add());
                } else {
                    onFailure(checkEntityBaseModel.getStatus(), String.valueOf(checkEntityBaseModel.getMsg()));
                }
            }
        });
    }

    @Override
    public void friendAdd(Map<String, RequestBody> fields) {
        mvpView.showLoading();
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.friendAdd(fields), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> dataBaseModel) {
                // Unlike addFriendPush, only code 1 counts here, so a reply with status 1 and any
                // other code goes to onFailure.
                if (dataBaseModel.getCode() == 1) {
                    mvpView.hide();
                    mvpView.onFriendAddSuccess(dataBaseModel);
                } else {
                    onFailure(dataBaseModel.getStatus(), String.valueOf(dataBaseModel.getMsg()));
                }
            }
        });
    }
}
