/*
 * Fetches one page of entrust cases with the caller's parameters and reports either the page or a
 * failure to the view. A status-1 response with a missing or empty list is turned into a failure
 * carrying BaseConstants.PAGE_DATA_EMPTY and the no_data string. As a result, every outcome
 * without data reaches the view through onGetEntrustFFailure.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.EntrustCaseInListEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class EntrustCaseCompletePresenter extends BasePresenter<EntrustCaseCompleteCovenant.MvpView,
        EntrustCaseCompleteCovenant.MvpStores> implements EntrustCaseCompleteCovenant.Presenter {
    public EntrustCaseCompletePresenter(EntrustCaseCompleteCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getEntrustF(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getEntrustF(params), new ApiCallback<BaseModel<BasePage<EntrustCaseInListEntity>>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                // The status and message are wrapped in a new BaseModel, so server errors and the
                // empty-page case share one callback.
                mvpView.onGetEntrustFFailure(new BaseModel<>(status, msg));
            }

            @Override
            public void onSuccess(BaseModel<BasePage<EntrustCaseInListEntity>> result) {
                if (result.getStatus() == 1) {
                    // Page data counts only when the outer data, its inner list and at least one
                    // entry are all present. For example, status 1 with an empty list goes to the
                    // empty-data branch.
                    if (result.getData() != null && result.getData().getData() != null && result.getData().getData().size()>0){
                        mvpView.onGetEntrustFSuccess(result);
                    }else {
                        onFailure(BaseConstants.PAGE_DATA_EMPTY,BaseApplication.getInstances().getString(R.string.no_data));
                    }
                } else {
                    onFailure(result.getStatus(), String.valueOf(result.getMsg()));
                }
            }
        });
    }
}
