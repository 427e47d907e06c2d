/*
 * Runs the QR-code screen's requests: the login push goes to the IM client and the friend search
 * to the main app client. Each client is chosen with resetAppStores before appStores is used.
 * Non-success responses are sent back through the callback's own onFailure.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.entity.UserSearchFriendEntity;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class QRCodePresenter extends BasePresenter<QRCodeCovenant.MvpView, QRCodeCovenant.MvpStores>
        implements QRCodeCovenant.Presenter {
    public QRCodePresenter(QRCodeCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void oneLogin(Map<String, RequestBody> map) {
        resetAppStores(IMAppClient.getImHttp());

        addSubscription(appStores.oneLogin(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String mgs) {
                mvpView.onOneLoginFailure(new BaseModel<>(code,mgs));
            }

            @Override
            public void onSuccess(BaseModel<Object> baseModel) {
                // The push counts as sent when either status or code equals 1, so a body with
                // status 0 and code 1 succeeds. Otherwise the status and message reach
                // onOneLoginFailure; no loading indicator is involved.
                if (baseModel.getStatus()==1 ||baseModel.getCode()==1){
                    mvpView.onOneLoginSuccess(baseModel);
                 }else{
                    this.onFailure(baseModel.getStatus(), String.valueOf(baseModel.getMsg()));
                 }

            }
        });
    }

    @Override
    public void searchFriend(Map<String, RequestBody> map) {
        // Only the search shows loading, and its failure path hides the indicator before the
        // failure toast.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());

        addSubscription(appStores.searchFriend(map), new ApiCallback<BaseModel<List<UserSearchFriendEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String mgs) {
                mvpView.hide();
                mvpView.showFailToast(mgs);

            }

            @Override
            public void onSuccess(BaseModel<List<UserSearchFriendEntity>> baseModel) {
                if (baseModel.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onSearchFriendSuccess(baseModel, baseModel.getData());
                } else {
                    this.onFailure(baseModel.getStatus(), String.valueOf(baseModel.getMsg()));
                }

            }
        });
    }



}
