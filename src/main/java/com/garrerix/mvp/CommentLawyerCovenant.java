/*
 * Declares the contract between a lawyer-evaluation screen, its presenter and the IM server. The
 * presenter takes multipart parameter maps, sends them through MvpStores, and reports the outcome
 * back through MvpView.
 */
package com.garrerix.mvp;

import com.garrerix.entity.lawyer.GetEvalutionBean;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.ImBaseModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface CommentLawyerCovenant {
    interface MvpView extends BaseView {
        void onGetEvaluationSuccess(ImBaseModel<GetEvalutionBean> baseModel);
        void onGetEvaluationFailure(BaseModel<Object> value);
        void onCommentLawyerSuccess(BaseModel<Object> baseModel);

    }

    interface Presenter {
        /**
         * 获取评价详情
         */
        void getEvaluation(Map<String, RequestBody> param);
        /**
         * 评价律师
         */
        void commentLawyer(Map<String, RequestBody> params);


    }

    /**
     * Both calls post multipart forms built directly from the caller's map. The evaluation-details
     * reply is parsed into ImBaseModel with a GetEvalutionBean payload, while the submission reply
     * is parsed into a plain BaseModel<Object>.
     */
    interface MvpStores {
        @Multipart
        @POST("/im/im/getEvaluation")
        Call<ImBaseModel<GetEvalutionBean>> getEvaluation(@PartMap Map<String, RequestBody> param);
        @Multipart
        @POST("/im/im/evaluation")
        Call<BaseModel<Object>> imEvaluation(@PartMap Map<String, RequestBody> params);

    }
}
