/*
 * Runs a friend search and reports back through the view. searchFriend posts the part map. Only
 * status 1 counts as success; the response and its data then go to the view together with the
 * caller's status value. Every failure, including a non-1 status, hides the view's progress state
 * and shows a failure toast.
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

public class SearchFriendPresenter extends BasePresenter<SearchFriendCovenant.MvpView, SearchFriendCovenant.MvpStores> implements SearchFriendCovenant.Presenter {

    public SearchFriendPresenter(SearchFriendCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void searchFriend(Map<String, RequestBody> map, int status) {
        // Each request first passes the app Retrofit to resetAppStores, then hands the call and
        // callback to addSubscription.
        resetAppStores(AppClient.getAppRetrofit());
        ApiCallback<BaseModel<List<UserSearchFriendEntity>>> subscriber = new ApiCallback<BaseModel<List<UserSearchFriendEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<List<UserSearchFriendEntity>> model) {
                // Data is not checked here, so a status-1 reply with no data reaches the view as a
                // null list.
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    // The status argument comes back unchanged as type, so the caller's tag
                    // returns with the result.
                    mvpView.onSearchFriendSuccess(model, model.getData(), status);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        };
        addSubscription(appStores.searchFriend(map), subscriber);
    }

}
