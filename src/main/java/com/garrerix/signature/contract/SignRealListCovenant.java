/*
 * Declares the contract for the real-name list screen: view callbacks, Retrofit endpoints and
 * presenter actions. The Presenter has seven actions and MvpStores has seven endpoints, paired by
 * name, such as getRealListData, createCompany and toApplyOrReal. Every endpoint is a multipart
 * POST whose form map is built outside this interface, and every return type is wrapped in
 * BaseModel. The exit flow is split in two, empDelCheck against IsDelOrOut and then empDel against
 * ExitOrDel, with matching view callbacks empExitCheckResult and empExitResult.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.ApplyOrRealResult;
import com.belratro.common.entity.SignCreateCompanyResult;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.entity.SignatureVerifyResult;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SignRealListCovenant {
    interface MvpView extends BaseView {
        /**
         * The list endpoint returns a SignatureVerifyResult wrapper, while this callback takes a
         * plain List of SignatureVerifyBean.
         */
        void setRealListData(List<SignatureVerifyBean> notice);

        void applyJoinerResult(boolean isSuccess);

        void delCompanyResult(boolean isSuccess);

        /**
         * Takes the integer code from IsDelOrOut, the same endpoint that SignLogoutCovenant
         * declares as empDelCheck.
         */
        void empExitCheckResult(int result, String msg);

        void empExitResult(boolean isSuccess);

        /**
         * Receives the bean that was acted on together with the server reply.
         */
        void toApplyOrRealResult(SignatureVerifyBean signatureVerifyBean, ApplyOrRealResult result);

        void createCompanyResult(SignCreateCompanyResult result);
    }

    interface MvpStores {
        /**获取签名列表数据*/
        @Multipart
        @POST("/AppApi/Version/GetRealList")
        Call<BaseModel<SignatureVerifyResult>> getRealListData(@PartMap Map<String,RequestBody> map);

        /**申请加入*/
        @Multipart
        @POST("/AppApi/AccountManage/ApplyJoin")
        Call<BaseModel> applyJoinerCompany(@PartMap Map<String,RequestBody> map);

        /**
         * GoApplyOrReal returns an ApplyOrRealResult that toApplyOrRealResult receives.
         */
        @Multipart
        @POST("/AppApi/RealNameAuth/GoApplyOrReal")
        Call<BaseModel<ApplyOrRealResult>> toApplyOrReal(@PartMap Map<String, RequestBody> map);

        /**删除企业*/
        @Multipart
        @POST("/AppApi/AccountManage/DeleteCompany")
        Call<BaseModel<SignatureVerifyResult>> delCompany(@PartMap Map<String,RequestBody> map);

        /**个人解绑检查*/
        @Multipart
        @POST("/AppApi/AccountManage/IsDelOrOut")
        Call<BaseModel<Integer>> empDelCheck(@PartMap Map<String,RequestBody> map);

        /**个人解绑*/
        @Multipart
        @POST("/AppApi/AccountManage/ExitOrDel")
        Call<BaseModel<Integer>> empDel(@PartMap Map<String, RequestBody> map);

        /**创建企业*/
        @Multipart
        @POST("/AppApi/Version/CreateCompany")
        Call<BaseModel<SignCreateCompanyResult>> createCompany(@PartMap Map<String, RequestBody> map);
    }

    /**
     * getRealListData takes no argument, so any form fields for it come from outside the parameter
     * list.
     */
    interface Presenter  {
        /**获取签名列表数据*/
        void getRealListData();

        /**申请加入*/
        void applyJoinerCompany(String joinerCompanyId);

        void delCompany(String releaseCompNo);

        /**
         * The check and the exit take the same four arguments with type as an int, the same shape
         * as empCheckDel in the logout presenter, which sends type as text.
         */
        void empDelCheck(String content, String pickPwd, String joinerCompanyId, int type);

        void empDel(String content, String pickPwd, String joinerCompanyId, int type);

        void toApplyOrReal(SignatureVerifyBean signatureVerifyBean);

        void createCompany(String companyName);
    }
}
