/*
 * Declares the contract for an authentication flow: an SMS code request sent as a multipart form,
 * then the authentication itself submitted as one raw request body. Each outcome has separate
 * success and failure callbacks that receive the whole BaseModel.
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

public interface LawPersonBusinessAttestationCovenant {
    interface MvpView extends BaseView {

        void onSendCodeSuccess(BaseModel<Object> baseModel);

        void onSendCodeFailure(BaseModel<Object> baseModel);

        void onBusinessAgentSuccess(BaseModel<Object> model);

        void onBusinessAgentFailure(BaseModel<Object> model);
    }

    interface Presenter {

        void sendCode(Map<String, RequestBody> paramMap);

        void businessAgent(RequestBody body);
    }

    interface MvpStores {

        @Multipart
        @POST("/AppApi/Note/SendSms")
        Call<BaseModel<Object>> sendCode(@PartMap Map<String, RequestBody> paramMap);


        @POST("/AppApi/Version/Auth")
        Call<BaseModel<Object>> userPhoneAttestation(@Body RequestBody body);

    }
}
