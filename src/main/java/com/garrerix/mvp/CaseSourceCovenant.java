/*
 * Declares the contract for the case-source screens: listing a user's cases, listing lawyer offers
 * for a case, showing one lawyer's detail, and starting a lawyer conversation. The store mixes
 * multipart POSTs, whose part maps the presenter builds, with GET requests that take query
 * strings. Page number and page size travel as strings.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.CaseLawDetailBean;
import com.belratro.common.entity.CaseLawOfferResult;
import com.belratro.common.entity.CaseSourceResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface CaseSourceCovenant {

    interface MvpStores{
        @POST("/api/caseSource/appUserLawyerDetail")
        @Multipart
        Call<BaseModel<CaseLawDetailBean>> getCaseLawyerDetail(@PartMap Map<String, RequestBody> requestBodyMap);

        @POST("/api/caseSource/appUserAgreeAffirmEntrust")
        @Multipart
        Call<BaseModel> onAgreeCase(@PartMap Map<String, RequestBody> requestBodyMap);

        @POST("/api/caseSource/appUserRefuseAffirmEntrust")
        @Multipart
        Call<BaseModel> onRefuseCase(@PartMap Map<String, RequestBody> requestBodyMap);

        /**
         * Returns a raw BaseModel with no payload type, since the presenter reads only its code
         * and message.
         */
        @POST("/api/caseSource/appUserLawyerCommunicate")
        @Multipart
        Call<BaseModel> onToLawIm(@PartMap Map<String, RequestBody> requestBodyMap);

        /**
         * The presenter fills user_id with the stored origin id and page_size with "10", so only
         * page_no changes between pages.
         */
        @GET("/api/caseSource/appUserCaseSourceList")
        @Headers({"Content-Type: application/json","Accept: application/json"})
        Call<BaseModel<CaseSourceResult>> getCaseSourceData(@Query("user_id") String user_id, @Query("page_no") String page_no,@Query("page_size") String pageSize);

        @GET("/api/caseSource/appUserOffersList")
        @Headers({"Content-Type: application/json","Accept: application/json"})
        Call<BaseModel<CaseLawOfferResult>> getCaseLawListData(@Query("user_id") String user_id, @Query("page_no") String page_no, @Query("page_size") String pageSize, @Query("main_id") String main_id);
    }

    interface MvpView extends BaseView {
        void onSetCaseLawyerDetail(CaseLawDetailBean response);
        void onSetCaseSourceData(CaseSourceResult response);
        void onSetCaseSourceDataFail(String msg);
        void onSetCaseLawListData(CaseLawOfferResult response);
        /**
         * Called with true after a successful conversation request, and with false after any
         * failure, following the failure toast.
         */
        void onLawToIm(boolean b);
        void onSetCaseLawListDataFail(String msg);
    }

    interface Presenter{

        void getCaseSourceData(int pageNo);
        void getCaseLawListData(int pageNo,String caseId);
        /**
         * casemainId is only forwarded into the request map together with lawyerId; no stored user
         * id is added for this call.
         */
        void getCaseLawyerDetail(String lawyerId, String casemainId);
        void onToLawIm(String lawyerId);
    }
}
