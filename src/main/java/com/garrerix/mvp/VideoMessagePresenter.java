/*
 * Fetches IM user info and a page of video messages over Retrofit and reports each outcome to the
 * attached view. Both requests rebuild the stores from the app Retrofit instance, subscribe a
 * callback, and send every non-success status into onFailure. That onFailure wraps the code and
 * message in a BaseModel for the view's failure method.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.VideoMessage;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Generic over the video-message view and its Retrofit stores; mvpView and appStores come from
 * BasePresenter.
 */
public class VideoMessagePresenter extends BasePresenter<VideoMessageCovenant.MvpView, VideoMessageCovenant.MvpStores>
        implements VideoMessageCovenant.Presenter {
    /**
     * The view is attached at construction, so every callback below can reach mvpView.
     */
    public VideoMessagePresenter(VideoMessageCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getImUserInfo(Map<String, RequestBody> params) {
        // Re-creates appStores from the app Retrofit instance before it is read on the next line.
        resetAppStores(AppClient.getAppRetrofit());
        // addSubscription is given the call and this callback, which handles the result.
        addSubscription(appStores.getImUserInfo(params), new ApiCallback<BaseModel<ImUserInfo>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.onGetImUserInfoFailure(new BaseModel<>(errorCode,msg));
            }

            @Override
            public void onSuccess(BaseModel<ImUserInfo> model) {
                // Only status 1 counts as success; any other value is passed to onFailure as the
                // error code.
                if (model.getStatus() == 1) {
                    mvpView.onGetImUserInfoSuccess(model);
                } else {
                    // String.valueOf turns a null message into the text null, so the view always
                    // gets a non-null string.
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getVideoMessage(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getVideoMessage(params), new ApiCallback<BaseModel<BasePage<VideoMessage>>>(mvpView) {


            @Override
            public void onSuccess(BaseModel<BasePage<VideoMessage>> model) {
                // The model null check comes first so the status reads below cannot throw on a
                // missing response.
                if (model != null && model.getStatus() == 1) {
                    // A success with no page, no inner list or a list of zero items is treated as
                    // a failure.
                    if (model.getData() == null || model.getData().getData() == null
                            || model.getData().getData().size() <= 0
                    ) {
                        // PAGE_DATA_EMPTY lets the view tell an empty result apart from a server
                        // error, with the no_data text as message.
                        onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                        return;
                    }
                    mvpView.onGetMyMessageSuccess(model);
                } else if (model != null && model.getStatus() == 2) {
                    // Status 2 keeps its own code but gets a fixed message instead of the
                    // server's.
                    onFailure(model.getStatus(), "参数错误");
                } else {
                    // Every other case reports -1; a null model or status 0 with an empty message
                    // both give -1 with the fixed retry text, while status 0 with message x gives
                    // -1 and x.
                    this.onFailure(-1, String.valueOf(model != null && !TextUtils.isEmpty(model.getMsg()) ? model.getMsg() : "请求数据失败，请刷新重试"));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Empty pages, bad statuses and transport errors all arrive here, wrapped in a new
                // BaseModel with code and message.
                mvpView.onGetMyMessageFailure(new BaseModel<>(errorCode,msg));
            }
        });
    }
}
