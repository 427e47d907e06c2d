/*
 * Drives the knowledge-library screen in two steps: loadKnowledgeTypes fetches the category list,
 * and loadKnowledgeByCategory fetches one page of entries for a chosen category. Both show
 * loading, rebind appStores to the company client, then subscribe. Errors in the type request
 * become a toast. Errors in the list request, including an empty page, are packed into a BaseModel
 * and passed to onListLoaded, so the view can tell an empty page from a failed one.
 */
package com.jalriren.company.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.garrerix.entity.company.KnowledgeByCategoryEntity;
import com.garrerix.entity.company.KnowledgeTypeEntity;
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
public class ComplianceKnowLibraryPresenter extends BasePresenter<ComplianceKnowLibraryCovenant.MvpView, ComplianceKnowLibraryCovenant.MvpStores> implements ComplianceKnowLibraryCovenant.Presenter {
    public void loadKnowledgeTypes() {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getKnowledgeTypes(), new ApiCallback<BaseModel<List<KnowledgeTypeEntity>>>(mvpView) {

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<List<KnowledgeTypeEntity>> knowledgeTypeEntityBaseModel) {
                if (knowledgeTypeEntityBaseModel != null && knowledgeTypeEntityBaseModel.getStatus() == 1) {
                    mvpView.hide();
                    List<KnowledgeTypeEntity> knowledgeTypeEntityList = knowledgeTypeEntityBaseModel.getData();
                    mvpView.onTypesLoaded(knowledgeTypeEntityList);

                } else {
                    // Code -1 marks a rejected response; the server message is used when a body
                    // exists, otherwise a generic network-error text.
                    onFailure(-1 ,knowledgeTypeEntityBaseModel !=null ? knowledgeTypeEntityBaseModel.getMsg() : "网络异常");
                }
            }
        });
    }

    /**
     * Builds a body of three string fields, categoryId, startIndex and pageSize, with pageSize
     * fixed at 20.
     */
    public void loadKnowledgeByCategory(int startIndex,String id) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("categoryId", id);
        bodyMap.put("startIndex", String.valueOf(startIndex));
        bodyMap.put("pageSize", String.valueOf(20));
        // CompanyHttpUtils turns the map into the RequestBody sent with the JSON content-type
        // headers declared on getKnowledgeByCategory.
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(bodyMap);


        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getKnowledgeByCategory(requestBody), new ApiCallback<BaseModel<List<KnowledgeByCategoryEntity>>>(mvpView) {

            @Override
            public void onFailure(int code,String msg) {
                mvpView.hide();
                // The code is kept so the view can tell PAGE_DATA_EMPTY apart from -1 and from
                // network errors.
                BaseModel baseModelError = new BaseModel();
                baseModelError.setCode(code);
                baseModelError.setMsg(msg);
                mvpView.onListLoaded(null,false, baseModelError);
            }

            @Override
            public void onSuccess(BaseModel<List<KnowledgeByCategoryEntity>> knowledgeTypeEntityBaseModel) {
                if (knowledgeTypeEntityBaseModel != null && knowledgeTypeEntityBaseModel.getStatus() == 1) {
                    mvpView.hide();
                    // A successful but null or empty page is reported through onFailure with
                    // PAGE_DATA_EMPTY and the localized no-data text. The return stops
                    // onListLoaded from being called a second time with the empty data.
                    if(knowledgeTypeEntityBaseModel.getData()==null || knowledgeTypeEntityBaseModel.getData().size()==0){
                        onFailure(BaseConstants.PAGE_DATA_EMPTY,BaseApplication.getInstances().getString(R.string.no_data));
                        return;
                    }
                    List<KnowledgeByCategoryEntity> knowledgeByCategoryEntities = knowledgeTypeEntityBaseModel.getData();
                    mvpView.onListLoaded(knowledgeByCategoryEntities,true, null);

                } else {
                    onFailure(-1 ,knowledgeTypeEntityBaseModel !=null ? knowledgeTypeEntityBaseModel.getMsg() : "网络异常");
                }
            }
        });
    }

}
