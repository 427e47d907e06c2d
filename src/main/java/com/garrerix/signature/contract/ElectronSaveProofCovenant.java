/*
 * Declares the contract for buying preservation certificates: identity lookup, price query,
 * balance query and order creation, with each presenter method taking a prebuilt part map. Three
 * service methods post to the same order-creation path and differ only in how Retrofit types the
 * response data, as Object or as WxBuy.
 */
package com.garrerix.signature.contract;

import com.garrerix.entity.SaveProofCountEntity;
import com.garrerix.entity.SaveProofPriceEntity;
import com.garrerix.entity.buy.WxBuy;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.SignatureVerifyResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ElectronSaveProofCovenant {
    interface MvpView extends BaseView {
        void setSignatureInfo(SignatureVerifyResult result);

        void saveProofPriceResult(SaveProofPriceEntity entity);

        void certificateCreateOrderResult(Object result);

        /**
         * The service returns a SaveProofCountEntity, but the view receives only a success flag
         * and an int, so the presenter converts the entity to these two values.
         */
        void getBalanceResult(boolean isSuc, int balance);

        void onUrgentOrderSuccess(boolean isOk, BaseModel<Object> model);

        /**
         * Kept apart from onUrgentOrderSuccess because its model carries WxBuy data instead of
         * Object.
         */
        void onUrgentWxOrderSuccess(boolean isOk, BaseModel<WxBuy> model);
    }

    interface Presenter {
        void commitVerify(Map<String, RequestBody> paramMap);

        void saveProofPrice(Map<String, RequestBody> paramMap);

        void certificateCreateOrder(Map<String, RequestBody> map);

        void getBalance(Map<String, RequestBody> map);

        void electronBugOrder(Map<String, RequestBody> map);

        void electronWxBugOrder(Map<String, RequestBody> map);

    }

    interface MvpStores {
        @Multipart
        @POST("/AppApi/Version/GetRealList")
        Call<BaseModel<SignatureVerifyResult>> commitVerify(@PartMap Map<String, RequestBody> paramMap);

        /**
         * Both the /AppApi and /index.php paths in this service resolve against the same host of
         * the Retrofit base URL, since a leading slash replaces the base URL's path.
         */
        @Multipart
        @POST("/index.php/api/cert/getPrice")
        Call<BaseModel<SaveProofPriceEntity>> saveProofPrice(@PartMap Map<String, RequestBody> paramMap);

        @Multipart
        @POST("/index.php/api/cert/certificateCreateOrder")
        Call<BaseModel<Object>> certificateCreateOrder(@PartMap Map<String, RequestBody> Map);

        @Multipart
        @POST("/index.php/api/cert/getBalance")
        Call<BaseModel<SaveProofCountEntity>> getBalance(@PartMap Map<String, RequestBody> Map);

        @Multipart
        @POST("/index.php/api/cert/certificateCreateOrder")
        Call<BaseModel<Object>> electronBugOrder(@PartMap Map<String, RequestBody> Map);

        @Multipart
        @POST("/index.php/api/cert/certificateCreateOrder")
        Call<BaseModel<WxBuy>> electronWxBugOrder(@PartMap Map<String, RequestBody> Map);
    }
}
