/*
 * Requests the law case list through AIAppClient's HTTP client and forwards the result to the view
 * without a loading indicator. Failures from the call and from the reply both reach the view as a
 * BaseModel holding a code and message.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.ai.AIAppClient;
import com.belratro.common.entity.LawCaseListEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class LawCaseListPresenter extends BasePresenter<LawCaseListCovenant.MvpView, LawCaseListCovenant.MvpStores>
        implements LawCaseListCovenant.Presenter {

    public LawCaseListPresenter(LawCaseListCovenant.MvpView MvpView) {
        attachView(MvpView);
    }

    @Override
    public void getCaseList(Map<String, RequestBody> params) {
        resetAppStores(AIAppClient.getAIHttp());
        addSubscription(appStores.getCaseList(params), new ApiCallback<BaseModel<LawCaseListEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetCaseListFailure(new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<LawCaseListEntity> data) {
                // Success depends on getReportCode being 0, not on status, yet the failure still
                // uses getStatus as its code.
                if (data.getReportCode() == 0) {
                    mvpView.onGetCaseListSuccess(data);
                } else {
                    onFailure(data.getStatus(), String.valueOf(data.getMsg()));
                }
            }
        });
    }
}
