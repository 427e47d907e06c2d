/*
 * Declares the contract for ending a contract. The view receives either the termination result
 * file or the final signed file. One endpoint POSTs a JSON body to terminate, and the other
 * fetches the final file by a contractId query.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.company.RescindFile;
import com.garrerix.entity.company.SignFile;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RescindContractCovenant {
    interface MvpView extends BaseView {
        void showSignFile(SignFile entity);
        void showRescindFile(RescindFile entity);
    }

    interface Presenter {}

    interface MvpStores {
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/ContractTask/TerminationFile")
        Call<BaseModel<RescindFile>> terminateContract(@Body RequestBody requestBody);

        @GET("/OpenApi/ContractTask/GetFinalFile")
        Call<BaseModel<SignFile>> getFinalFile(@Query("contractId") String contractId);
    }
}
