/*
 * Loads the user's downloadable contracts page by page and reports success only when the page
 * actually contains items. It resets the store to the app client, subscribes the getMineList call,
 * and sorts each response into success or one of two failure kinds: a server status error, or an
 * empty page.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownloadContractBean;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class DownloadContractPresenter extends BasePresenter<DownloadContractCovenant.MvpView, DownloadContractCovenant.MvpStores> implements DownloadContractCovenant.Presenter {
    public DownloadContractPresenter(DownloadContractCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getMineList(Map<String, RequestBody> param) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getMineList(param), new ApiCallback<BaseModel<BasePage<DownloadContractBean>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetMineListFailure(new BaseModel<Object>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<BasePage<DownloadContractBean>> model) {
                if (model.getStatus() == 1) {
                    // The page object, its inner list and that list's size are each checked. A
                    // status-1 response with a null page, a null list, or zero items becomes
                    // onFailure with BaseConstants.PAGE_DATA_EMPTY and the localized no_data text,
                    // so the view can tell an empty result from a server error by the code.
                    if (model.getData() != null && model.getData().getData() != null && model.getData().getData().size() > 0) {
                        mvpView.onGetMineListSuccess(model);
                    } else {
                        onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                    }

                } else {
                    // A non-1 status is passed on with the server's own code and message.
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
