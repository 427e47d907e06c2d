/*
 * Loads the video list through the app client and sorts every reply into one of the view's two
 * callbacks.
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

public class CompleteSubIngVideoPresenter extends BasePresenter<CompleteSubIngVideoCovenant.MvpView,CompleteSubIngVideoCovenant.MvpStores>
        implements CompleteSubIngVideoCovenant.Presenter{


    public CompleteSubIngVideoPresenter(CompleteSubIngVideoCovenant.MvpView mvpView) {
        attachView(mvpView);
    }


    /**
     *获取列表
     */
    @Override public void getVoiceUpList(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getVoiceUpList(params), new ApiCallback<BaseModel<List<SubVideoListEntity>>>(mvpView) {
            @Override public void onFailure(int code, String msg) {
                // Transport errors and rerouted replies both arrive here. They are wrapped in a
                // BaseModel built from the code and message before reaching the view.
                mvpView.onGetVoiceUpListFailure(new BaseModel<>(code,msg));
            }

            @Override public void onSuccess(BaseModel<List<SubVideoListEntity>> model) {
                // Emptiness is checked before status. A null or empty list reports PAGE_DATA_EMPTY
                // with the no_data string whatever the status. Only a non-empty list with status 1
                // reaches onGetVoiceUpListSuccess, and a non-empty list with any other status
                // forwards that status and message.
                if(model.getData() != null && model.getData().size() != 0){
                    if(model.getStatus() == 1){
                        mvpView.onGetVoiceUpListSuccess(model);
                    }else {
                        onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                    }
                }else {
                    onFailure(BaseConstants.PAGE_DATA_EMPTY,BaseApplication.getInstances().getString(R.string.no_data));
                }
            }
        });
    }
}
