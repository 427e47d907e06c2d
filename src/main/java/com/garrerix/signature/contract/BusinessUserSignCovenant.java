/*
 * Declares the MVP pieces for placing signatures: one multipart Retrofit endpoint returns the list
 * of signature areas, another creates the contract flow, and the presenter mirrors both with the
 * same part-map arguments.
 */
package com.garrerix.signature.contract;

import com.garrerix.entity.signature.SignatureJoiner;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface BusinessUserSignCovenant {

    interface MvpView extends BaseView {
        /**
         * Receives the parsed list of signature joiners rather than the wrapping BaseModel.
         */
        void onSignatureAreSuc(List<SignatureJoiner> data);
        /**
         * Contract creation reports through separate success and failure callbacks, each given the
         * full BaseModel.
         */
        void onCreateTaskSuccess(BaseModel<Object> model);
        void onCreateTaskFailure(BaseModel<Object> model);
    }

    interface MvpStores {
        /**
         * 签名区域
         */
        @Multipart
        @POST("/AppApi/Job/SignArea")
        Call<BaseModel<List<SignatureJoiner>>> signatureArePoint(
                @PartMap Map<String, RequestBody> params
        );

        /**
         * 创建合同流程
         */
        @Multipart
        @POST("/AppApi/Version/CreateContract")
        Call<BaseModel<Object>> createTask(
                @PartMap Map<String, RequestBody> params
        );
    }

    interface Presenter {
        /**
         * 签名区域
         */
        void signatureArePoint(
                Map<String, RequestBody> params
        );

        /**
         * 创建合同流程
         */
        void createTask(
                Map<String, RequestBody> params
        );
    }

}
