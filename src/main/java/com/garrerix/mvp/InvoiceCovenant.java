/*
 * Defines the invoice request list screen: two multipart POST endpoints, one returning a page of
 * InvoiceListEntity and one sending an invoice, plus view callbacks and presenter methods that
 * take prebuilt part maps. The send path is the same as sendInvoice in InvoiceDetailsCovenant.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.InvoiceListEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * - 发票申请列表
 */

public interface InvoiceCovenant {

    /**
     * - 发票申请列表
     */
    interface MvpView extends BaseView {

        void onSendInvoiceSuccess(BaseModel<Object> data);

        /**
         * Carries only a code and message, so an empty list and a request error both arrive here.
         */
        void onGetInvoicingListFailure(BaseModel<Object> objectBaseModel);

        void onGetInvoicingListSuccess(BaseModel<BasePage<InvoiceListEntity>> data);
    }

    interface MvpStores {

        @Multipart
        @POST("/index.php/api/InvoicingRequisition/List")
        Call<BaseModel<BasePage<InvoiceListEntity>>> getInvoicingList(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/InvoicingRequisition/send")
        Call<BaseModel<Object>> sendInvoice(@PartMap Map<String, RequestBody> params);

    }

    interface Presenter {

        void getInvoicingList(Map<String, RequestBody> params);

        void sendInvoice(Map<String, RequestBody> params);
    }

}
