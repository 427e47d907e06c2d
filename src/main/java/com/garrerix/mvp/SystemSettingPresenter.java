/*
 * Handles the system settings actions: binding an account with a multipart form, checking for a
 * new version, and downloading a file with progress. Binding and version checks go through the app
 * Retrofit stores, with a callback that treats status 1 as success. Downloads go to the update
 * manager with a callback that forwards progress, completion and errors to the view, checking each
 * time that the view is still present. A failed version check stays silent unless the device is
 * offline.
 */
package com.garrerix.mvp;

import com.blankj.utilcode.util.NetworkUtils;
import com.garrerix.utils.DownloadHttpUtil;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.UpdateVersionEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.update.UpdateAppBean;
import com.belratro.common.update.UpdateAppManager;
import com.belratro.common.update.service.DownloadService;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

public class SystemSettingPresenter extends BasePresenter<SystemSettingCovenant.MvpView, SystemSettingCovenant.MvpStores> implements SystemSettingCovenant.Presenter {

    public SystemSettingPresenter(SystemSettingCovenant.MvpView mView) {
        this.attachView(mView);
    }

    @Override
    public void downLoadFile(String url, String filePath) {
        // The update bean describes the download: the source URL, the target path and the HTTP
        // helper that performs the transfer.
        UpdateAppBean updateBean = new UpdateAppBean();
        updateBean.setApkFileUrl(url);
        updateBean.setTargetPath(filePath);
        updateBean.setHttpManager(new DownloadHttpUtil());
        // The view's context is read here without a null check, so downLoadFile needs an attached
        // view.
        UpdateAppManager.download(mvpView.getMContext(), updateBean, new DownloadService.DownloadCallback() {
            @Override
            public void onProgress(float progress, long totalSize) {
                if (mvpView!=null){
                    // The fraction is scaled by 100 and rounded. For example, 0.456 becomes 45.6,
                    // which rounds to 46.
                    mvpView.onLoadingSuccess(Math.round(progress * 100));
                }
            }

            @Override
            public void setMax(long totalSize) {

            }

            @Override
            public boolean onFinish(File file) {
                if (mvpView!=null){
                    // An empty result model is sent together with the file path, progress 100 and
                    // the finished flag true.
                    mvpView.onUploadFileSuccess(new BaseModel<>(),file.getPath(),100,true);
                }
                return true;
            }

            @Override
            public void onStart() {

            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                return false;
            }

            @Override
            public void onError(String msg) {
                if (mvpView!=null){
                    // The error reaches the view as a model with status 0, whose message is a
                    // fixed prefix joined to the service's message.
                    mvpView.onUploadFileFailure(new BaseModel<>(0,"错误信息"+msg));
                }
            }
        });
    }

    @Override
    public void updateVersion() {
        // No loading indicator is shown for this request, so neither callback branch hides one.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.updateVersion(), new ApiCallback<BaseModel<UpdateVersionEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<UpdateVersionEntity> baseHttpResult) {
                if (baseHttpResult.getStatus()==1){
                    mvpView.onUpdateVersionSuccess(baseHttpResult);
                } else if (baseHttpResult.getStatus()==2) {
                    // Status 2 gets a fixed message in place of the server's. Every other non-1
                    // status passes on the server message.
                    onFailure(baseHttpResult.getStatus(), "参数错误");
                } else {
                    onFailure(baseHttpResult.getStatus(),String.valueOf(baseHttpResult.getMsg()));
                }
            }

            @Override
            public void onFailure(int status,String msg) {
                // Only toast when the network check fails
                if (NetworkUtils.isConnected()) {
                    return;
                }
                // The msg argument is never shown here; when the device is offline, a fixed
                // network message replaces it.
                ToastUtil.toastShortMessage("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void userBindWX(Map<String, RequestBody> form) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.userBindWX(form), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> baseHttpResult) {
                if (baseHttpResult.getStatus()==1){
                    mvpView.hide();
                    mvpView.onUserBindWXSuccess(baseHttpResult);

                }else {
                    // Non-1 statuses reach the same onFailure path as request errors, which hides
                    // the indicator and toasts the message.
                    onFailure(baseHttpResult.getStatus(),String.valueOf(baseHttpResult.getMsg()));
                }
            }
            @Override
            public void onFailure(int status,String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });
    }
}
