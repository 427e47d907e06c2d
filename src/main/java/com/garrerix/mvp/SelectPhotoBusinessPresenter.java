/*
 * Submits a business-license photo and uploads files, showing loading before each request. Every
 * path hides the loading state before calling the view. Failures are wrapped in new BaseModel
 * objects built from code and message and sent to the view's failure callback.
 */
package com.garrerix.mvp;

import com.garrerix.entity.business.BusinessLicenseEntity;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.PartMap;

public class SelectPhotoBusinessPresenter extends BasePresenter<SelectPhotoBusinessCovenant.MvpView, SelectPhotoBusinessCovenant.MvpStores> implements SelectPhotoBusinessCovenant.Presenter {

    public SelectPhotoBusinessPresenter(SelectPhotoBusinessCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void businessLicense(@PartMap Map<String, RequestBody> map) {
        // Loading starts before the stores are reset; each callback below ends it with hide().
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        ApiCallback<BaseModel<BusinessLicenseEntity>> subscriber = new ApiCallback<BaseModel<BusinessLicenseEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                // Wraps code and message in a new model, so the view gets one failure shape for
                // both network and server errors.
                mvpView.onBusinessLicenseFailure(new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<BusinessLicenseEntity> model) {
                // Either condition is enough: a reply with status 0 but non-null data still goes
                // to the success callback.
                if ((model.getStatus() == 1) || model.getData() != null) {
                    mvpView.hide();
                    mvpView.onBusinessLicenseSuccess(model);
                } else {
                    // The server-side failure passes getCode(), not getStatus(), as the code.
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }
        };
        addSubscription(appStores.businessLicense(map), subscriber);
    }

    @Override
    public void upload(RequestBody file) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        ApiCallback<BaseModel<List<DownloadUrlEntity>>> subscriber = new ApiCallback<BaseModel<List<DownloadUrlEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onUpLoadFailure(new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<List<DownloadUrlEntity>> model) {
                if (model != null) {
                    // All three must hold; a status-1 reply with an empty list takes the failure
                    // path.
                    if ((model.getStatus() == 1) && model.getData() != null && !model.getData().isEmpty()) {
                        mvpView.hide();
                        // Only the first list entry is used, and the message is passed as the url
                        // argument.
                        mvpView.onUploadSuccess(model.getData().get(0), model.getMsg());
                    } else {
                        onFailure(model.getCode(), String.valueOf(model.getMsg()));
                    }
                } else {
                    // A null reply is reported with code -1 and a fixed network-instability
                    // message.
                    onFailure(-1, "网络不稳定，请稍后重试");
                }
            }
        };
        addSubscription(appStores.upload(file), subscriber);
    }


}
