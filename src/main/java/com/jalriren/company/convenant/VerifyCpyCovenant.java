/*
 * Pairs a success callback with one Retrofit call that posts a JSON body to the
 * VivisectionCallback path; Presenter is empty.
 */
package com.jalriren.company.convenant;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VerifyCpyCovenant {
    interface MvpView extends BaseView {
        void onCallbackSuccess() ;
    }

    interface MvpStores {
        /**
         * Expects a BaseModel whose payload is typed only as Object.
         */
        @Headers({"Content-Type: application/json","Accept: application/json"})
        @POST("/OpenApi/Company/VivisectionCallback")
        Call<BaseModel<Object>> vivisectionCallback(@Body RequestBody bodys);

    }

    interface Presenter {


    }
}
