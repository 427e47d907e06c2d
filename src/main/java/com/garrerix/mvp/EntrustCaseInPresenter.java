/*
 * Loads one page of entrust-in records for a view. The constructor attaches the view, and
 * getEntrustW resets the stores from AppClient's Retrofit and subscribes the page request. The
 * callback then sorts each reply into the view's success or failure method. A reply with status 1
 * and a non-empty page reaches onGetEntrustWSuccess. An empty page or any other status is routed
 * through onFailure, so the view learns of every problem only through onGetEntrustWFailure.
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

/**
 * 已投入登记
 */

public class EntrustCaseInPresenter extends BasePresenter<EntrustCaseInCovenant.MvpView, EntrustCaseInCovenant.MvpStores>
        implements EntrustCaseInCovenant.Presenter {

    public EntrustCaseInPresenter(EntrustCaseInCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getEntrustW(Map<String, RequestBody> map) {
        // Runs on every request, before appStores is read, with the Retrofit that AppClient
        // returns at that moment.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getEntrustW(map),new ApiCallback<BaseModel<BasePage<EntrustCaseInListEntity>>>(mvpView) {

            @Override
            public void onFailure(int resultCode, String msg) {
                mvpView.onGetEntrustWFailure(new BaseModel<>(resultCode,msg));
            }

            @Override
            public void onSuccess(BaseModel<BasePage<EntrustCaseInListEntity>> data) {
                if (data.getStatus() == 1) {
                    // Status 1 alone is not success: a null page, a null list or a zero-size list
                    // falls to the else branch. For example, a page holding 0 items is reported
                    // with PAGE_DATA_EMPTY and the no_data text.
                    if(data.getData() != null && data.getData().getData() != null && data.getData().getData().size()>0) {
                        mvpView.onGetEntrustWSuccess(data);
                    }
                    else {
                        onFailure(BaseConstants.PAGE_DATA_EMPTY,BaseApplication.getInstances().getString(R.string.no_data));
                    }
                }
                else {
                    // Server refusals reuse the status as the result code; String.valueOf turns a
                    // null message into the text "null".
                    onFailure(data.getStatus(),String.valueOf(data.getMsg()));
                }
            }
        });
    }
}
