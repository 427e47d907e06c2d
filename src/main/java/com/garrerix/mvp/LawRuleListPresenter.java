/*
 * Fetches the law list from the AI client and sends it to the attached view. A reply counts as
 * success only when its report code is 0; every other reply and every network error end in
 * onGetLawListFailure.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.ai.AIAppClient;
import com.belratro.common.entity.LawRuleListEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class LawRuleListPresenter extends BasePresenter<LawRuleListCovenant.MvpView, LawRuleListCovenant.MvpStores>
        implements LawRuleListCovenant.Presenter {
    public LawRuleListPresenter(LawRuleListCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void getLawList(Map<String, RequestBody> map) {
        resetAppStores(AIAppClient.getAIHttp());

        addSubscription(appStores.getLawList(map), new ApiCallback<BaseModel<LawRuleListEntity>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<LawRuleListEntity> model) {
                // A reply that arrives but has a non-zero report code goes to onFailure, passing
                // the status as code and the message converted with String.valueOf. Both kinds of
                // failure therefore reach the view the same way.
                if (model.getReportCode() == 0) {
                    mvpView.onGetLawListSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String reportInfo) {
                mvpView.onGetLawListFailure(new BaseModel<>(code, reportInfo));
            }
        });
    }

}
