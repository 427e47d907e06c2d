/*
 * Declares the knowledge-search contract: ComplianceKnowSearchPresenter posts a JSON query body to
 * search and passes the outcome to showSearchResult.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.company.KnowledgeByCategoryEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 企业知识库
 */
public interface ComplianceKnowSearchCovenant {

    interface MvpStores {
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/Knowledge/Search")
        Call<BaseModel<List<KnowledgeByCategoryEntity>>> search(@Body RequestBody requestBody);
    }

    public interface MvpView extends BaseView{
        /**
         * On success, data is the whole response model and errorData is null; on failure, data is
         * null and errorData holds the code and message.
         */
        void showSearchResult(BaseModel data,boolean isSuccess,BaseModel errorData);
    }

    interface Presenter {

    }
}
