/*
 * Declares the contract for a personal authentication flow: an SMS code request as a multipart
 * form and the authentication itself as one raw body posted to the Auth path. Success and failure
 * of each are split into separate callbacks carrying the full BaseModel.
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

public interface PersonBusinessAttestationCovenant {
    interface MvpView extends BaseView {

        void onSendCodeSuccess(BaseModel<Object> baseModel);

        void onSendCodeFailure(BaseModel<Object> baseModel);

        void onBusinessAttestationSuccess(BaseModel<Object> model);

        void onBusinessAttestationFailure(BaseModel<Object> model);
    }

    interface Presenter {

        void sendCode(Map<String, RequestBody> paramMap);

        void businessAttestation(RequestBody body);
    }

    interface MvpStores {

        @Multipart
        @POST("/AppApi/Note/SendSms")
        Call<BaseModel<Object>> sendCode(@PartMap Map<String, RequestBody> paramMap);


        @POST("/AppApi/Version/Auth")
        Call<BaseModel<Object>> userPhoneAttestation(@Body RequestBody body);

    }
}
