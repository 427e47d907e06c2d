/*
 * Defines the contract for a signing-center screen: an empty Presenter marker, a view that
 * receives title counts, paged contract lists, file links, certificates, employee data and
 * sign-number data, and a Retrofit service that fetches that data from OpenApi endpoints. Each
 * store method returns a Retrofit Call whose body is a BaseModel wrapping the typed payload. No
 * request is sent until the caller executes or enqueues that Call.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.CompanyEmployeeEntity;
import com.garrerix.entity.company.ContractManageEntity;
import com.garrerix.entity.company.IsInitContractEntity;
import com.garrerix.entity.company.SignNumberEntity;
import com.garrerix.entity.company.SigningCenterListEntity;
import com.garrerix.entity.company.SigningCenterTitleEntity;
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

public interface SigningCenterCovenant {
    /**
     * Declares no methods, so implementing it adds nothing beyond the type itself.
     */
    interface Presenter {
    }

    interface MvpView extends BaseView {
        void showTitleList(List value);

        /**
         * Receives the items of one page, whether another page exists, and the whole BaseModel the
         * list was taken from.
         */
        void showPageList(List value, boolean hasNextPage ,BaseModel result);

        void showFileUrl(String value);

        void showIsInitContract(IsInitContractEntity value);

        void showCompanyEmployee(CompanyEmployeeEntity value);

        void showReminderResult(String value);

        void showToastText(String msg);

        void showCertificateList(List value);

        /** Certificates of one contract, shown in the certificate popup. */
        void showCertificatePopup(List value);

        void showSignNumber(SignNumberEntity value);

        void showLoading2(boolean b);
    }

    /**
     * Every path starts with a slash, so Retrofit resolves each one against the root of the base
     * URL.
     */
    interface MvpStores {
        @GET("/OpenApi/ContractTask/GetOperationNum")
        Call<BaseModel<List<SigningCenterTitleEntity>>> getOperationNum(@Query("userId") String userId);

        /**
         * The request filters travel in the caller-built JSON RequestBody, not in the query string
         * as with the GET calls.
         */
        @POST("/OpenApi/ContractTask/GetContractPageList")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<BaseModel<List<SigningCenterListEntity>>> getContractPageList(@Body RequestBody userList);

        @GET("/OpenApi/Company/GetCompanyEmployee")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<BaseModel<CompanyEmployeeEntity>> getCompanyEmployee(@Query("userId") String getUserId);

        /**
         * The argument named userId is sent as the id query parameter, and the Object payload
         * leaves the response data untyped.
         */
        @GET("/OpenApi/ContractTask/SignReminder")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<BaseModel<Object>> getSignReminder(@Query("id") String userId);

        /**
         * Both values go out as query parameters, and the response payload is a String.
         */
        @GET("/OpenApi/ContractTask/DownloadFile")
        Call<BaseModel<String>> downloadFile(@Query("userId") String userId,
                                             @Query("contractId") String id);

        @POST("/OpenApi/AuthSign/Apply")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<BaseModel<Object>> applySign(@Body RequestBody initApplySign);

        @POST("/OpenApi/AuthSign/CertificateManage")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<BaseModel<List<ContractManageEntity>>> getCertificateManage(@Body RequestBody getCertificateList);

        @GET("/OpenApi/ContractTask/GetSignNumber")
        Call<BaseModel<SignNumberEntity>> getSignNumber(@Query("userId") String getUserId);

        @GET("/OpenApi/ContractTask/IsInitContract")
        Call<BaseModel<IsInitContractEntity>> getIsInitContract(@Query("userId") String getUserId);

        //完成证书下载链接的接口
        @POST("/OpenApi/AuthSign/GetCertificateFile")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<BaseModel<String>> getCertificateFile(@Body RequestBody certificateFile);
    }
}
