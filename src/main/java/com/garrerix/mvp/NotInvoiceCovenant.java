/*
 * Declares the contract for an uninvoiced-orders screen with two independent loads: billing info
 * returned as a BillingInfoEntity, and a page of NotInvoiceEntity items. Each load has its own
 * success and failure callback on the view. Failures arrive as a BaseModel<Object> carrying the
 * code and message.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.BillingInfoEntity;
import com.belratro.common.entity.NotInvoiceEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface NotInvoiceCovenant {
    interface Presenter {
        void getInvoiceInfo(Map<String, RequestBody> bodyMap);
        void getNotInvoiceList(Map<String, RequestBody> bodyMap);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/user/billingInfo")
        Call<BaseModel<BillingInfoEntity>> getInvoiceInfo(@PartMap Map<String, RequestBody> bodyMap);
        /**
         * This reply nests the items inside a BasePage, so the list sits one level deeper than in
         * the billing-info reply.
         */
        @Multipart
        @POST("/index.php/api/InvoicingRequisition/unList")
        Call<BaseModel<BasePage<NotInvoiceEntity>>> getNotInvoiceList(@PartMap Map<String, RequestBody> bodyMap);
    }

    interface MvpView extends BaseView {
        void onGetInvoiceInfoSuccess(BaseModel<BillingInfoEntity> model);
        void onGetInvoiceInfoFailure(BaseModel<Object> model);
        void onGetNotInvoiceListWSuccess(BaseModel<BasePage<NotInvoiceEntity>> model);
        void onGetNotInvoiceListWFailure(BaseModel<Object> model);
    }
}
