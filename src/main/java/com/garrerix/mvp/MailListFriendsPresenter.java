/*
 * Sends contact-list requests through the app Retrofit client. One is a friend search whose
 * results go to the view; the other is an address-book sync whose reply the view never receives.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.UserSearchFriendEntity;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MailListFriendsPresenter extends BasePresenter<MailListFriendsCovenant.MvpView, MailListFriendsCovenant.MvpStores> implements MailListFriendsCovenant.Presenter {

    public MailListFriendsPresenter(MailListFriendsCovenant.MvpView mvpView) {
        this.attachView(mvpView);
    }

    @Override
    public void searchFriend(Map<String, RequestBody> params) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.searchFriend(params), new ApiCallback<BaseModel<List<UserSearchFriendEntity>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<UserSearchFriendEntity>> model) {
                // Only status 1 reaches the view's success callback; any other status goes to
                // onFailure, which hides loading and shows the message.
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    // The list is passed both inside the model and on its own.
                    mvpView.onSearchFriendSuccess(model,model.getData());
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });

    }

    @Override
    public void synContract(Map<String, RequestBody> params) {
        // No loading indicator is shown and both callbacks are empty, so neither success nor
        // failure of the sync reaches the user.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.syncFriend(params), new ApiCallback<BaseModel<List<UserSearchFriendEntity>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<UserSearchFriendEntity>> model) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
