/*
 * Declares the law-list contract: one multipart POST fetches the list, and the view receives
 * either the full model or a failure model.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.LawRuleListEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface LawRuleListCovenant {

    interface MvpView extends BaseView {
        void onGetLawListSuccess(BaseModel<LawRuleListEntity> model);

        /**
         * Failures arrive as a model built from a code and message, whether they come from the
         * network or from a rejected reply.
         */
        void onGetLawListFailure(BaseModel<Object> model);
    }

    interface MvpStores {
        @Multipart
        @POST("/API/Default/getLawList")
        Call<BaseModel<LawRuleListEntity>> getLawList(@PartMap Map<String, RequestBody> map);
    }

    interface Presenter {
        void getLawList(Map<String, RequestBody> map);

    }
}
