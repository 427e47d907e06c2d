/*
 * Defines the law detail screen: multipart POST endpoints for law, case and question details, the
 * view callbacks that receive typed entities, and matching presenter methods that take prebuilt
 * part maps. All three endpoints are declared as Call<Object>, without the BaseModel wrapper the
 * other contracts use. The reply therefore arrives untyped and has to become LawDetailsEntity,
 * CaseDetailsEntity or QuestionEntity before the view gets it.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.CaseDetailsEntity;
import com.belratro.common.entity.LawDetailsEntity;
import com.belratro.common.entity.QuestionEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 法宝详情
 */

public interface LawDetailsCovenant {

    /**
     * 法宝详情
     */
    interface MvpView extends BaseView {

        void onGetLawDetailSuccess(LawDetailsEntity data);
        void onGetCaseDetailSuccess(CaseDetailsEntity data);
        void onGetQuestionDetailSuccess(QuestionEntity data);
        /**
         * Only the question detail has a failure callback in this view.
         */
        void onGetQuestionDetailFailure(BaseModel<Object> data);

    }

    interface MvpStores {

        @Multipart
        @POST("/API/Default/getLawDetail")
        Call<Object> getLawDetail(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/API/Default/getCaseDetail")
        Call<Object> getCaseDetail(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/API/Question/getQuestionDetail")
        Call<Object> getQuestionDetail(@PartMap Map<String, RequestBody> params);

    }

    interface Presenter {

        void getLawDetail(Map<String, RequestBody> params);

        void getCaseDetail(Map<String, RequestBody> params);

        void getQuestionDetail(Map<String, RequestBody> params);

    }


}
