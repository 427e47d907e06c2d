/*
 * Runs paged searches of the knowledge base. searchKnowledge compares the query with lastSearchStr
 * to tell the server whether to continue the previous search or start over. It then records the
 * new query and posts the body through the company client. Results and errors both go to
 * showSearchResult, with errors packed into a BaseModel.
 */
package com.jalriren.company.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.garrerix.entity.company.KnowledgeByCategoryEntity;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.base.company.CompanyClient;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 企业知识库
 */
public class ComplianceKnowSearchPresenter extends BasePresenter<ComplianceKnowSearchCovenant.MvpView, ComplianceKnowSearchCovenant.MvpStores> implements ComplianceKnowSearchCovenant.Presenter {

    /**
     * 上次查询词
     */
    public String lastSearchStr;

    /**
     * Later pages must be requested with the same searchStr. For example, searching "tax" then
     * "tax" sends txtChange 1 then 0, while "tax" then "fee" sends 1 both times.
     */
    public void searchKnowledge(int startIndex, String searchStr, String userId) {

        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("searchStr", searchStr);
        bodyMap.put("userId", userId);
        if (lastSearchStr != null && lastSearchStr.equals(searchStr)) {
            /**
             * searchStr(查询关键字)   txtChange(查询标记：0 继续查询，1 从头查询)
             */
            bodyMap.put("txtChange", "0");
        } else {
            bodyMap.put("txtChange", "1");
        }
        // Updated before the request is sent, so a failed request still counts as the last query.
        lastSearchStr = searchStr;
        bodyMap.put("startIndex", String.valueOf(startIndex));
        bodyMap.put("pageSize", "20");
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(bodyMap);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.search(requestBody), new ApiCallback<BaseModel<List<KnowledgeByCategoryEntity>>>(mvpView) {

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                BaseModel baseModelError = new BaseModel();
                baseModelError.setMsg(msg);
                baseModelError.setCode(code);
                mvpView.showSearchResult(null, false, baseModelError);
            }

            @Override
            public void onSuccess(BaseModel<List<KnowledgeByCategoryEntity>> knowledgeTypeEntityBaseModel) {
                if (knowledgeTypeEntityBaseModel != null && knowledgeTypeEntityBaseModel.getStatus() == 1) {
                    mvpView.hide();
                    // Only null data is treated as empty here; an empty list reaches the view as a
                    // success.
                    if (knowledgeTypeEntityBaseModel.getData() == null) {
                        onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                        return;
                    }
                    mvpView.showSearchResult(knowledgeTypeEntityBaseModel, true, null);

                } else {
                    // A null body or a status other than 1 goes through onFailure with code -1 and
                    // the server message or a generic one.
                    onFailure(-1, knowledgeTypeEntityBaseModel != null ? knowledgeTypeEntityBaseModel.getMsg() : "网络异常");
                }
            }
        });
    }

}
