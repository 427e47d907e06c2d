/*
 * Declares the view callbacks, presenter entry points and Retrofit multipart service for joining,
 * looking up or creating a company. The service also holds SMS send and code-check calls that the
 * Presenter interface does not expose.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.FindOrCreateEntity;
import com.belratro.common.entity.SignCreateCompanyResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface CreateFindCovenant {
    interface MvpView extends BaseView {
        void applyJoinerResult(boolean b);
        /**
         * CreateFindPresenter passes null here on any failure, so implementations must handle a
         * null result.
         */
        void findOrCreateResult(FindOrCreateEntity result);
        void createCompanyResult(SignCreateCompanyResult result);
    }

    interface Presenter {
        void applyJoinerCompany(String companyId);
        void findOrCreate(String name,String code);
        void cpyCreate(String name);
    }

    interface MvpStores {
        @Multipart
        @POST("/AppApi/AccountManage/ApplyJoin")
        Call<BaseModel> applyJoinerCompany(@PartMap Map<String, RequestBody> paramMap);

        /**
         * Unlike applyJoinerCompany, this call and createCompany parse the payload into the typed
         * data field of BaseModel.
         */
        @Multipart
        @POST("/AppApi/Version/RetrieveOrAnewCompany")
        Call<BaseModel<FindOrCreateEntity>> findOrCreate(@PartMap Map<String, RequestBody> paramMap);

        @Multipart
        @POST("/AppApi/Version/CreateCompany")
        Call<BaseModel<SignCreateCompanyResult>> createCompany(@PartMap Map<String, RequestBody> paramMap);

        /****发送验证码**/
        @Multipart
        @POST("/AppApi/Note/SendSms")
        Call<BaseModel<Object>> sendCode(@PartMap Map<String, RequestBody> paramMap);

        @Multipart
        @POST("/AppApi/Note/AuthCode")
        Call<BaseModel<Object>> verifyCode(@PartMap Map<String, RequestBody> paramMap);
    }
}
