/*
 * Declares the personnel-list contract. It has a view with one method for paged employee lists and
 * one for compliance lists, plus two Retrofit calls: a JSON POST of the list query and a GET of
 * compliance data by userId.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.company.ComplianceInfoEntity;
import com.garrerix.entity.company.PersonnelListEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PersonnelListCovenant {
    interface Presenter {
    }

    interface MvpView extends BaseView {

        /**
         * success is true with a non-empty list and a null model. It is false with a null list and
         * a BaseModel carrying the error code and message, which lets the view tell an empty page
         * from a failure.
         */
        void showEmployeeList(List list, boolean success, BaseModel model);

        /**
         * page and label are not sent to the server; the presenter hands them back with the result
         * so the view can match it to the request.
         */
        void showComplianceList(int page, String label, List list);
    }

    interface MvpStores {

        @POST("/OpenApi/Employee/GetUserInfoList")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<BaseModel<List<PersonnelListEntity>>> getUserInfoList(@Body RequestBody body);

        @GET("/OpenApi/RiskReviewConfig/GetComplianceSituation")
        Call<BaseModel<List<ComplianceInfoEntity>>> getComplianceSituation(@Query("userId") String userId);
    }
}
