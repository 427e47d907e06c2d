/*
 * Defines the law case list screen: one multipart POST to /API/Default/getCaseList returning
 * LawCaseListEntity inside BaseModel, success and failure view callbacks, and a presenter method
 * that takes a prebuilt part map. Its presenter sends the request through AIAppClient, not
 * AppClient.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.LawCaseListEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface LawCaseListCovenant {

    interface MvpView extends BaseView {

        void onGetCaseListSuccess(BaseModel<LawCaseListEntity> data);

        void onGetCaseListFailure(BaseModel<Object> data);

    }

    interface MvpStores {

        @Multipart
        @POST("/API/Default/getCaseList")
        Call<BaseModel<LawCaseListEntity>> getCaseList(@PartMap Map<String, RequestBody> params);

    }

    interface Presenter {

        void getCaseList(Map<String, RequestBody> params);

    }


}
