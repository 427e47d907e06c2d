/*
 * Fetches one knowledge-base entry by id and shows it. loadKnowledgeDetail shows loading, rebinds
 * the stores to the company client, then subscribes. A status-1 response goes to showDetail. A
 * null body or any other status is routed through onFailure, so every error hides the loading
 * state and shows one toast.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.company.KnowledgeDetailEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.base.company.CompanyClient;

/**
 * 企业知识库
 */
public class ComplianceKnowDetailsPresenter extends BasePresenter<ComplianceKnowDetailsCovenant.MvpView, ComplianceKnowDetailsCovenant.MvpStores> implements ComplianceKnowDetailsCovenant.Presenter {
    public void loadKnowledgeDetail(String id) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getKnowledgeDetail(id), new ApiCallback<BaseModel<KnowledgeDetailEntity>>(mvpView) {

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<KnowledgeDetailEntity> knowledgeTypeEntityBaseModel) {
                if (knowledgeTypeEntityBaseModel != null && knowledgeTypeEntityBaseModel.getStatus() == 1) {
                    mvpView.hide();
                    KnowledgeDetailEntity knowledgeByCategoryEntities = knowledgeTypeEntityBaseModel.getData();
                    mvpView.showDetail(knowledgeByCategoryEntities);

                } else {
                    // Reusing onFailure keeps one error path; code -1 marks a rejected response,
                    // and a null body falls back to a generic network-error message.
                    onFailure(-1 ,knowledgeTypeEntityBaseModel !=null ? knowledgeTypeEntityBaseModel.getMsg() : "网络异常");
                }
            }
        });
    }



}
