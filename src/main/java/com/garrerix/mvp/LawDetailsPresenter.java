/*
 * Loads case, law and question details for one view. Each method follows the same path: point the
 * stores at the AI client, subscribe to the store call, then hand a typed entity or an error back
 * to the view attached in the constructor. Case and law failures become a toast, while question
 * failures reach the view as a model holding the code and message.
 */
package com.garrerix.mvp;

import com.blankj.utilcode.util.GsonUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.ai.AIAppClient;
import com.belratro.common.entity.CaseDetailsEntity;
import com.belratro.common.entity.LawDetailsEntity;
import com.belratro.common.entity.QuestionEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class LawDetailsPresenter extends BasePresenter<LawDetailsCovenant.MvpView, LawDetailsCovenant.MvpStores>
        implements LawDetailsCovenant.Presenter {
    public LawDetailsPresenter(LawDetailsCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void getCaseDetail(Map<String, RequestBody> map) {
        // Each request first resets the stores to the AI HTTP client, so appStores is only read
        // after that call.
        resetAppStores(AIAppClient.getAIHttp());
        addSubscription(appStores.getCaseDetail(map), new ApiCallback<Object>(mvpView) {
            @Override
            public void onFailure(int code, String reportInfo) {
                mvpView.showFailToast(new BaseModel<>(code, reportInfo).getReportInfo());
            }

            @Override
            public void onSuccess(Object model) {
                // The callback is typed Object, so the payload is written back to JSON and parsed
                // again as the entity class. Fields with no match in the entity are dropped.
                CaseDetailsEntity entity = GsonUtils.fromJson(GsonUtils.toJson(model), CaseDetailsEntity.class);
                mvpView.onGetCaseDetailSuccess(entity);
            }
        });
    }

    @Override
    public void getLawDetail(Map<String, RequestBody> map) {
        resetAppStores(AIAppClient.getAIHttp());
        addSubscription(appStores.getLawDetail(map), new ApiCallback<Object>(mvpView) {
            @Override
            public void onFailure(int code, String reportInfo) {
                mvpView.showFailToast(new BaseModel<>(code, reportInfo).getReportInfo());
            }

            @Override
            public void onSuccess(Object model) {
                LawDetailsEntity entity = GsonUtils.fromJson(GsonUtils.toJson(model), LawDetailsEntity.class);
                mvpView.onGetLawDetailSuccess(entity);
            }
        });
    }

    @Override
    public void getQuestionDetail(Map<String, RequestBody> map) {
        resetAppStores(AIAppClient.getAIHttp());
        addSubscription(appStores.getQuestionDetail(map), new ApiCallback<Object>(mvpView) {
            @Override
            public void onFailure(int code, String reportInfo) {
                // Unlike the other two methods, a failed question lookup is passed to the view as
                // a model, so the view chooses how to show it.
                mvpView.onGetQuestionDetailFailure(new BaseModel<>(code, reportInfo));
            }

            @Override
            public void onSuccess(Object model) {
                QuestionEntity entity = GsonUtils.fromJson(GsonUtils.toJson(model), QuestionEntity.class);
                mvpView.onGetQuestionDetailSuccess(entity);
            }
        });
    }
}
