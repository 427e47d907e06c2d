/*
 * Declares the view callback and the Retrofit endpoint for the company authorization step;
 * Presenter has no methods.
 */
package com.jalriren.company.convenant;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VerifyCompanyCovenant {
    interface MvpView extends BaseView {
        void onAuthResult(String url ,boolean isFace) ;
    }

    interface MvpStores {
        /**
         * Sends a JSON body and expects a BaseModel that wraps a String.
         */
        @Headers({"Content-Type: application/json","Accept: application/json"})
        @POST("/OpenApi/Company/Auth")
        Call<BaseModel<String>> postCompanyAuth(@Body RequestBody bodys);
    }

    interface Presenter {


    }
}
