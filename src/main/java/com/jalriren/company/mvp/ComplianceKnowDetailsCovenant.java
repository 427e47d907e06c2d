/*
 * Declares the knowledge-detail contract: ComplianceKnowDetailsPresenter fetches one entry by id
 * through getKnowledgeDetail and delivers it to showDetail.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.company.KnowledgeDetailEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 企业知识库
 */
public interface ComplianceKnowDetailsCovenant {

    interface MvpStores {
        @GET("/OpenApi/Knowledge/GetKnowledgeDetail")
        Call<BaseModel<KnowledgeDetailEntity>> getKnowledgeDetail(@Query("id") String id);
    }

    public interface MvpView extends BaseView {
        /**
         * Called only for a status-1 response; data may be null if the server sends none.
         */
        void showDetail(KnowledgeDetailEntity data);
    }

    interface Presenter {

    }
}
