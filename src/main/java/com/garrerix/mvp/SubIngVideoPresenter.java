/*
 * Cancels a reservation and loads the reservation list, each by resetting the Retrofit store and
 * posting the caller's parts. Cancelling shows a loading indicator and toasts failures. The list
 * load reports every failure, including an empty result, to the view as a status-and-message
 * model.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.entity.sub_video.SubVideoListEntity;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SubIngVideoPresenter extends BasePresenter<SubIngVideoCovenant.MvpView, SubIngVideoCovenant.MvpStores>
        implements SubIngVideoCovenant.Presenter {
    public SubIngVideoPresenter(SubIngVideoCovenant.MvpView mvpView) {
        this.attachView(mvpView);
    }


    /**
     * 取消预约
     */
    @Override
    public void cancel(Map<String, RequestBody> Dto) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.cancel(Dto), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Loading is hidden for every response before status 1 is checked.
                mvpView.hide();
                if (model.getStatus() == 1) {
                    mvpView.onCancelSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    /**
     * 列表
     */
    @Override
    public void getVoiceUpList(Map<String, RequestBody> Dto) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getVoiceUpList(Dto), new ApiCallback<BaseModel<List<SubVideoListEntity>>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.onGetVoiceUpListFailure(new BaseModel<>(status,msg));
            }

            @Override
            public void onSuccess(BaseModel<List<SubVideoListEntity>> model) {
                // The empty check runs before the status check, so a response with no items is
                // reported as PAGE_DATA_EMPTY with the no-data text whatever its status.
                if (model.getData() == null || model.getData().size()==0) {
                    onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                    return;
                }
                if (model.getStatus() == 1) {
                    mvpView.onGetVoiceUpListSuccess(model);
                } else {
                    // A non-empty list with a status other than 1 reaches the view as that status
                    // and the server message.
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
