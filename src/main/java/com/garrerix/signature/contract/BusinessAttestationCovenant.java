/*
 * Declares the MVP pieces for a business attestation step: multipart Retrofit endpoints for an
 * auth check and a deal-handling query, presenter methods taking the same part maps, and view
 * callbacks for their outcomes.
 */
package com.garrerix.signature.contract;

import com.garrerix.entity.IsAuthEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface BusinessAttestationCovenant {

    interface MvpView extends BaseView {
        /**
         * The auth result arrives as a flag plus the parsed entity, not the raw BaseModel.
         */
        void onIsAuthSuc(boolean isSuc, IsAuthEntity entity);
        /**
         * Deal-handling outcomes come as a success and failure pair, each given the whole
         * BaseModel so status and message stay readable.
         */
        void onIsHandleDealSuccess(BaseModel<Object> model);
        void onIsHandleDealFailure(BaseModel<Object> model);
    }

    interface MvpStores {
        /**
         * HTTP接口区域
         * 校验版本
         */
        @Multipart
        @POST("/AppApi/Version/IsAuth")
        Call<BaseModel<IsAuthEntity>> isAuth(
                @PartMap Map<String, RequestBody> params
        );

        /**
         * 申请处理结果
         */
        @Multipart
        @POST("/AppApi/RealNameAuth/IsHandlerDeal")
        Call<BaseModel<Object>> isHandleDeal(
                @PartMap Map<String, RequestBody> params
        );
    }

    interface Presenter {
        /**
         * 校验版本
         */
        void isAuth(
                Map<String, RequestBody> params
        );
        void isHandleDeal(
                Map<String, RequestBody> params
        );
    }

}
