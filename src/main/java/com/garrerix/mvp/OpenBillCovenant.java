/*
 * Declares the invoice screen's MVP contract: view callbacks for results, presenter actions, and
 * Retrofit endpoints. All three endpoints are multipart POSTs whose PartMap sends each map entry
 * as one form part. Because each path starts with a slash, Retrofit resolves it from the host of
 * whichever base URL the presenter selects, dropping any base path.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.BillingInfoEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 开发票
 */
public interface OpenBillCovenant {
    interface MvpView extends BaseView {
        void onAddInvoiceSuccess(BaseModel<Object> baseModel);

        void onGetInvoiceInfoSuccess(BaseModel<BillingInfoEntity> baseModel);
        void onInvoiceCommitSuccess(BaseModel<Object> baseModel);
        /**
         * Receives the failure code and message wrapped in a BaseModel rather than as a toast.
         */
        void onGetInvoiceInfoFailure(BaseModel<Object> baseModel);
    }

    interface Presenter {
        void addInvoice(Map<String, RequestBody> map);
        void getInvoiceInfo();
         /**
          * The implementation maps a true first flag to billing_type "2" and a true second flag to
          * billing_invoice_type "2"; a false flag maps to "1".
          */
         void invoiceCommit(boolean isCompany, boolean isCommonInvoice, BillingInfoEntity billingEntity);
    }
    interface MvpStores {
        /**
         * 添加开票项目
         */
        @Multipart
        @POST("/index.php/api/InvoicingRequisition/add")
        Call<BaseModel<Object>> addInvoice(@PartMap Map<String, RequestBody> map);
        @Multipart
        @POST("/index.php/api/user/billingInfo")
        Call<BaseModel<BillingInfoEntity>> getInvoiceInfo(@PartMap Map<String, RequestBody> map);
        @Multipart
        @POST("/index.php/api/user/billingEdit")
        Call<BaseModel<Object>> invoiceCommit(@PartMap Map<String, RequestBody> map);

    }


}
