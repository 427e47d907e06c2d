/*
 * Declares the lawyer complaint contract: one view callback, one presenter action and one
 * multipart evaluation endpoint.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ChatLawyerComplaintCovenant {
    interface MvpView extends BaseView {
        void onImComplaintSuccess(BaseModel<Object> baseModel);
    }

    interface Presenter {
        void imComplaint(Map<String, RequestBody> map);
    }

    /**
     * The presenter's imComplaint calls this evaluation endpoint.
     */
    interface MvpStores {
        @Multipart
        @POST("/im/im/evaluation")
        Call<BaseModel<Object>> imEvaluation(@PartMap Map<String, RequestBody> map);
    }
}
