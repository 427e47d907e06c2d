/*
 * Declares the MVP pieces for joining or authenticating a business before signing: Retrofit
 * multipart endpoints for the caller's own record, authentication, a user-and-company check,
 * company-name search and a quick update, plus matching presenter and view methods. Unlike the
 * store methods, the presenter methods take plain strings, so turning them into part maps falls to
 * the implementation.
 */
package com.garrerix.signature.contract;

import com.garrerix.entity.CheckUserBusinessEntity;
import com.garrerix.entity.CompanySearchEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.SignContactsBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface BusinessJoinCovenant {

    interface MvpView extends BaseView {
        void getOneSelf(SignContactsBean userInfo);
        void onClickAuthSuc(SignContactsBean entity);
        void onCheckUserBusinessSuc(CheckUserBusinessEntity entity);
        /**
         * The roleId is handed back beside the search results, so the view can tell which role the
         * list belongs to.
         */
        void onCompanySearchSuc(List<CompanySearchEntity> entities,String roleId);
        /**
         * The quick update endpoint returns a raw BaseModel, while the view only gets a success
         * flag.
         */
        void onUpdateContractResult(boolean isSuccess);
    }

    /**
     * Every endpoint here posts multipart form parts built from a String-to-RequestBody map.
     */
    interface MvpStores {
        /**
         * 自己信息
         */
        @Multipart
        @POST("/AppApi/FastAdd/OneSelf")
        Call<BaseModel<SignContactsBean>> getOneSelf(
                @PartMap Map<String, RequestBody> params
        );

        /**
         * 认证
         */
        @Multipart
        @POST("/AppApi/FastAdd/ClickAuth")
        Call<BaseModel<Object>> clickAuth(
                @PartMap Map<String, RequestBody> params
        );


        /**
         * 判断用户和企业
         */
        @Multipart
        @POST("/AppApi/Job/IsCertificaByCompanyName")
        Call<BaseModel<CheckUserBusinessEntity>> checkUserBusiness(
                @PartMap Map<String, RequestBody> params
        );

        /**
         * 搜索公司名称
         */
        @Multipart
        @POST("/AppApi/FastAdd/CompanySearch")
        Call<BaseModel<List<CompanySearchEntity>>> companySearch(
                @PartMap Map<String, RequestBody> params
        );
        /**
         * 加入企业或认证后再签署
         */
        @Multipart
        @POST("/Appapi/FastAdd/Quick")
        Call<BaseModel> updateQuicklyUser(
                @PartMap Map<String, RequestBody> params
        );
    }

    /**
     * clickAuth takes the selected contact with role, identity type and signer name, and the view
     * gets a SignContactsBean back through onClickAuthSuc, although the store call's body is typed
     * Object.
     */
    interface Presenter {
        /**
         * 自己信息
         */
        void getOneSelf(String roleId,String identityType,boolean showLoading);

        /**
         * 认证
         */
        void clickAuth(
                SignContactsBean entity,
                String roleId,
                String identityType,
                String signerName
        );


        /**
         * 判断用户认证
         */
        void checkUserBusiness(
                String companyName,
                String identityType,
                String signerName
        );

        /**
         * 搜索公司名称
         */
        void companySearch(
                String companyName
        );

        /**
         * 加入企业或认证后再签署
         */
        void updateContract(
                String contractType,
                String ownerPhone,
                String identityType,
                String companyName,
                String signerName,
                String portraitImg
                );

    }

}
