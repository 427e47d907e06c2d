/*
 * Declares the contract for signature verification. It covers the agreement notice, operation
 * counts, the verification list, the apply-or-real-name step, and creating, joining or deleting a
 * company. The presenter takes plain values such as names or ids, while each store method takes a
 * multipart part map, so the presenter must turn its arguments into RequestBody parts. The view
 * gets typed results, or a boolean for join and delete.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.ApplyOrRealResult;
import com.belratro.common.entity.ContractStatus;
import com.belratro.common.entity.SignCreateCompanyResult;
import com.belratro.common.entity.SignatureNoticeBean;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.entity.SignatureVerifyResult;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SVerifyContract {
    interface MvpView extends BaseView {
        void setNotice(SignatureNoticeBean result);

        void setSignatureInfo(SignatureVerifyResult result);

        void setOperateInfo(List<ContractStatus> result);

        /**
         * Receives the original bean alongside the server result, so the view knows which item the
         * result belongs to.
         */
        void toApplyOrRealResult(SignatureVerifyBean bean, ApplyOrRealResult result);

        void createCompanyResult(SignCreateCompanyResult result);

        /**
         * Join and delete report only a boolean, because their store calls return an untyped
         * BaseModel.
         */
        void applyJoinerResult(boolean isSuccess);

        void deleteCompany(boolean isSuccess);
    }

    interface Presenter {

        void getNotice(Map<String, RequestBody> params);

        void getOperateNum(Map<String, RequestBody> params);

        void commitVerify(Map<String, RequestBody> params);

        void toApplyOrReal(SignatureVerifyBean bean);

        /**
         * Takes only the company name; the presenter must wrap it into the part map that the
         * store's createCompany expects.
         */
        void createCompany(String companyName);


        void applyJoinerCompany(String companyName);

        void deleteCompany(String companyId);


    }

    interface MvpStores {

        @Multipart
        @POST("/AppApi/RealNameAuth/GetAgreement")
        Call<BaseModel<SignatureNoticeBean>> getNotice(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/AppApi/Version/Quantity")
        Call<BaseModel<List<ContractStatus>>> getOperateNum(@PartMap Map<String, RequestBody> params);

        /**
         * Although the method is named commitVerify, it posts to the GetRealList endpoint and
         * parses the response as SignatureVerifyResult.
         */
        @Multipart
        @POST("/AppApi/Version/GetRealList")
        Call<BaseModel<SignatureVerifyResult>> commitVerify(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/AppApi/RealNameAuth/GoApplyOrReal")
        Call<BaseModel<ApplyOrRealResult>> toApplyOrReal(@PartMap Map<String, RequestBody> parts);

        @Multipart
        @POST("/AppApi/Version/CreateCompany")
        Call<BaseModel<SignCreateCompanyResult>> createCompany(@PartMap Map<String, RequestBody> parts);

        /**
         * Returns a raw BaseModel with no data type, so only the model's own fields are read from
         * it.
         */
        @Multipart
        @POST("/AppApi/AccountManage/ApplyJoin")
        Call<BaseModel> applyJoinerCompany(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/AppApi/RealNameAuth/delCompany")
        Call<BaseModel> deleteCompany(@PartMap Map<String, RequestBody> params);

    }
}
