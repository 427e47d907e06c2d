/*
 * Declares the knowledge-library contract: categories come from getKnowledgeTypes, and each
 * category's entries come from getKnowledgeByCategory, whose JSON body
 * ComplianceKnowLibraryPresenter builds. The view receives types through onTypesLoaded and pages
 * of entries through onListLoaded.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.company.KnowledgeByCategoryEntity;
import com.garrerix.entity.company.KnowledgeTypeEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 企业知识库
 */
public interface ComplianceKnowLibraryCovenant {

    interface MvpStores {
        @GET("/OpenApi/Knowledge/GetKnowledgeType")
        Call<BaseModel<List<KnowledgeTypeEntity>>> getKnowledgeTypes();

        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/Knowledge/GetKnowledgeByCategory")
        Call<BaseModel<List<KnowledgeByCategoryEntity>>> getKnowledgeByCategory(@Body RequestBody requestBody);
    }

    public interface MvpView extends BaseView{
        void onTypesLoaded(List<KnowledgeTypeEntity> types);

        /**
         * When isSuccess is true, data is set and error is null; when false, data is null and
         * error holds the failure code and message.
         */
        void onListLoaded(List<KnowledgeByCategoryEntity> data,boolean isSuccess, BaseModel error);
    }

    interface Presenter {

    }
}
