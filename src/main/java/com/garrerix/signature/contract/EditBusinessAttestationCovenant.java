/*
 * Declares the contract for a company authentication step: the presenter forwards a ready-made
 * part map, the service posts it as a multipart form, and the view learns only whether it
 * succeeded.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface EditBusinessAttestationCovenant {
    interface MvpView extends BaseView {
        void onCompanyAuthUsc(boolean isSuc);
    }

    interface Presenter {
        void companyAuth(@PartMap Map<String, RequestBody> param);
    }

    interface MvpStores {
        @Multipart
        @POST("/AppApi/Version/CompanyAuth")
        Call<BaseModel<Object>> companyAuth(@PartMap Map<String, RequestBody> param);

    }
}
