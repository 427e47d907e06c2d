/*
 * Contract that groups the view callbacks, presenter actions and Retrofit endpoints for a
 * company-information flow. The presenter sends an SMS code to a phone and commits a phone number,
 * contract URL and code; each view callback receives a single boolean outcome.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SignCompInfoContract {

    interface MvpView extends BaseView {
        void getCodeResult(boolean b);
        void compResult(boolean b);
    }

    interface Presenter {
        void getCode(String phone);
        void onCommit(String phone,String contractUrl,String code);
    }

    interface MvpStores {
        /**
         * Unlike the two multipart endpoints below, this one posts a single RequestBody, so the
         * caller builds the whole body itself.
         */
        @POST("/AppApi/Version/Auth")
        Call<BaseModel<Object>> userPhoneAttestation(@Body RequestBody body);
        @Multipart
        @POST("/AppApi/Note/SendSms")
        Call<BaseModel<Object>> sendCode(@PartMap Map<String, RequestBody> params);
        @Multipart
        @POST("/AppApi/RealNameAuth/PerfectInfo")
        Call<BaseModel> onCompInfo(@PartMap Map<String, RequestBody> params);
    }

}
