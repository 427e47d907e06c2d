/*
 * Loads a paged contract list and the type and industry options for the download screen. Each
 * method calls resetAppStores with the app client and then registers the call through
 * addSubscription. Any response whose status is not 1 is sent back through that callback's own
 * onFailure. The two requests report failure differently: list failures go to a view callback,
 * while lookup failures only produce a toast.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownLoadContractTypeEntity;
import com.belratro.common.entity.DownloadContractListBean;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class DownloadContractListPresenter extends BasePresenter<DownloadContractListCovenant.MvpView, DownloadContractListCovenant.MvpStores> implements DownloadContractListCovenant.Presenter {
    public DownloadContractListPresenter(DownloadContractListCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getDownloadContractList(Map<String, RequestBody> param) {
        // Each request resets the store, so calls may come in any order and still use the app
        // client.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getDownloadContractList(param), new ApiCallback<BaseModel<BasePage<DownloadContractListBean>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetDownloadContractListFailure(new BaseModel<Object>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<BasePage<DownloadContractListBean>> baseModel) {
                // Only status 1 counts as success; an empty page with status 1 still reaches
                // onGetDownloadContractListSuccess.
                if (baseModel.getStatus() == 1) {
                    mvpView.onGetDownloadContractListSuccess(baseModel);
                } else {
                    onFailure(baseModel.getStatus(), String.valueOf(baseModel.getMsg()));
                }
            }
        });
    }

    @Override
    public void getTypeAndIndustry(Map<String, RequestBody> param) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getTypeAndIndustry(param), new ApiCallback<BaseModel<DownLoadContractTypeEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // The failure code is dropped here; only the message is shown, as a toast.
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<DownLoadContractTypeEntity> baseModel) {
                if (baseModel.getStatus() == 1) {
                    mvpView.onGetTypeAndIndustrySuccess(baseModel);
                } else {
                    // Reusing onFailure means a server status such as 0 with message "x" shows the
                    // toast "x".
                    onFailure(baseModel.getStatus(), String.valueOf(baseModel.getMsg()));
                }
            }
        });
    }
}
