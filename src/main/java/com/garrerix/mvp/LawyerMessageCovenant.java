/*
 * Contract for a lawyer message screen with two requests to different backends. Evaluations come
 * back in an ImBaseModel from an IM endpoint, and the legal affairs introduction comes back in a
 * BaseModel. Evaluation failures have their own view callback that carries the code and message.
 */
package com.garrerix.mvp;

import com.garrerix.entity.lawyer.GetEvalutionBean;
import com.garrerix.entity.lawyer.LawyerIntroduceBean;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.ImBaseModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface LawyerMessageCovenant {
    interface Presenter {
        void getEvaluation(Map<String, RequestBody> map);

        void getLawIntroduce(Map<String, RequestBody> map);
    }

    interface MvpView extends BaseView {
        void onGetEvaluationSuccess(ImBaseModel<GetEvalutionBean> baseModel);

        void onGetEvaluationFailure(BaseModel<Object> baseModel);

        void onGetLawIntroduceSuccess(BaseModel<LawyerIntroduceBean> baseModel);
    }

    interface MvpStores {
        /**
         * The paths begin with "/", so Retrofit resolves them from the host of whichever client
         * built the stores and drops any base path.
         */
        @Multipart
        @POST("/im/im/getEvaluation")
        Call<ImBaseModel<GetEvalutionBean>> getEvaluation(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/api/im/legalAffairsInfo")
        Call<BaseModel<LawyerIntroduceBean>> getLawIntroduce(@PartMap Map<String, RequestBody> params);
    }
}
