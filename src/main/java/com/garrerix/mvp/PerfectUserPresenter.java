/*
 * Carries out the profile-completion requests over the main app client, and the IM sign-in through
 * IMMessageManager. None of these shows or hides a loading indicator. A non-success response is
 * sent through onFailure, which shows the view's failure toast.
 */
package com.garrerix.mvp;

import android.util.Log;

import com.garrerix.entity.MineEntity;
import com.garrerix.utils.IMMessageManager;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class PerfectUserPresenter extends BasePresenter<PerfectUserCovenant.MvpView, PerfectUserCovenant.MvpStores>
        implements PerfectUserCovenant.Presenter {
    public PerfectUserPresenter(PerfectUserCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void upload(RequestBody body) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.upload(body), new ApiCallback<BaseModel<List<DownloadUrlEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String mgs) {
                mvpView.showFailToast(mgs);
            }

            @Override
            public void onSuccess(BaseModel<List<DownloadUrlEntity>> baseModel) {
                // Success needs status 1 and a non-null, non-empty list. Only element 0 reaches
                // the view, so a list of three URLs delivers the first. An empty list counts as a
                // failure and is reported with getCode rather than getStatus.
                if (baseModel.getStatus() == 1 && baseModel.getData() != null && !baseModel.getData().isEmpty()) {
                    mvpView.onUploadSuccess(baseModel.getData().get(0), baseModel.getMsg());
                } else {
                    onFailure(baseModel.getCode(), String.valueOf(baseModel.getMsg()));
                }
            }
        });
    }

    @Override
    public void editNameAvatar(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.editNameAvatar(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String mgs) {
                mvpView.showFailToast(mgs);
            }

            @Override
            public void onSuccess(BaseModel<Object> baseModel) {
             if (baseModel.getStatus()==1){
                 mvpView.onEditNameAvatarSuccess(baseModel);
              }else{
                onFailure(baseModel.getStatus(), String.valueOf(baseModel.getMsg()));
              }
            }
        });
    }

    @Override
    public void getUserInfo(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getUserInfo(map), new ApiCallback<BaseModel<MineEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String mgs) {
                mvpView.showFailToast(mgs);
            }

            @Override
            public void onSuccess(BaseModel<MineEntity> baseModel) {
             if (baseModel.getStatus()==1){
                 mvpView.onGetUserInfoSuccess(baseModel);
              }else {
                 // Status 2 is shown as a fixed parameter-error text instead of the server
                 // message.
                 if (baseModel.getStatus()==2){
                     onFailure(baseModel.getStatus(),"参数错误");
                 }else{
                     onFailure(baseModel.getStatus(), String.valueOf(baseModel.getMsg()));
                 }
                }
            }
        });
    }

    @Override
    public void loginIm(String userid, String usersig) {
        // Sign-in failures are only logged and never reach the view. synIMInfo runs only inside
        // the success callback, so it follows a completed login.
        IMMessageManager.getInstances().loginIm(userid, usersig, new ImCallBack() {
            @Override
            public void onFail(int i, String s) {
                Log.e("", "登录失败" + s);
            }

            @Override
            public void onSuccess() {
                Log.e("", "登录成功");
                IMMessageManager.getInstances().synIMInfo();
            }
        });
    }


}
