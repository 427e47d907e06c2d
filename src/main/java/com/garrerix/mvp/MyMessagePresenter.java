/*
 * Presents the message screen by loading an IM user profile and a page of messages through the app
 * Retrofit client. Profile errors are shown as a failure toast. Message results always end in
 * exactly one of the view's two message callbacks, with empty pages and status 2 turned into
 * failures.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.MyMessageEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 我的消息
 */
public class MyMessagePresenter extends BasePresenter<MyMessageCovenant.MvpView, MyMessageCovenant.MvpStores> implements MyMessageCovenant.Presenter {
    public MyMessagePresenter(MyMessageCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getImUserInfo(Map<String, RequestBody> requestBodyMap) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getImUserInfo(requestBodyMap), new ApiCallback<BaseModel<ImUserInfo>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                // showFailToast is the only failure path for the profile. The view gets no profile
                // callback on failure.
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<ImUserInfo> model) {
                // Status 1 passes the whole reply to the view, even if its data is null.
                if (model.getStatus() == 1) {
                    mvpView.onGetImUserInfoSuccess(model);
                } else {
                    onFailure(model.getStatus(), model.getMsg() + "");
                }
            }

        });
    }

    /**
     * 我的消息
     */
    @Override
    public void getMyMessage(Map<String, RequestBody> requestBodyMap) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getMyMessage(requestBodyMap), new ApiCallback<BaseModel<BasePage<MyMessageEntity>>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                // Every message failure, whether from the server or from the empty-list check
                // below, reaches the view as a fresh BaseModel of status and message. For example,
                // status 2 arrives as status 2 with the fixed parameter-error text.
                mvpView.onGetMyMessageFailure(new BaseModel<>(status, msg));
            }

            @Override
            public void onSuccess(BaseModel<BasePage<MyMessageEntity>> model) {
                if (model.getStatus() == 1) {
                    // An empty or missing list with status 1 is reported as failure with status
                    // -800 and the no_data string.
                    if (model.getData() != null && model.getData().getData() != null && model.getData().getData().size() > 0) {
                        mvpView.onGetMyMessageSuccess(model);
                    } else {
                        onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                    }

                } else if (model.getStatus() == 2) {
                    // Status 2 ignores the server message and uses a fixed parameter-error text.
                    // Any other status keeps the server's text.
                    onFailure(model.getStatus(), "参数错误");
                } else {
                    onFailure(model.getStatus(), model.getMsg() + "");
                }

            }
        });
    }
}
