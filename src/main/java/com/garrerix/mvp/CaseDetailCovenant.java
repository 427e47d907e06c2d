/*
 * Declares the contract for the case-detail screen: a Retrofit store with one multipart POST, the
 * view callbacks for its result, and the presenter method the view calls with a case id.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.CaseDetailBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface CaseDetailCovenant {

    interface MvpStores{
        @Multipart
        @POST("/api/caseSource/appUserCaseDetail")
        Call<BaseModel<CaseDetailBean>> getCaseDetailData(@PartMap Map<String, RequestBody> requestBodyMap);

    }

    interface MvpView extends BaseView{
        void onSetCaseDetailData(CaseDetailBean response);
        /**
         * Receives a message ready to show; the presenter fills in its fallback text when the
         * message is empty.
         */
        void onSetCaseDetailDataFail(String msg);
    }

    interface Presenter{

        /**
         * Only the case id comes from the caller. The presenter adds the stored origin id when it
         * builds the request map.
         */
        void getCaseDetailData(String caseId);


    }
}
