/*
 * Defines the invoice request detail screen: multipart POST endpoints to add a request, fetch its
 * details as InvoiceDetailsEntity and send the invoice. It also declares the matching view
 * callbacks and presenter methods, which take part maps built by the caller.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.InvoiceDetailsEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * - 发票申请详情
 */

public interface InvoiceDetailsCovenant {

    /**
     * - 详情
     */
    interface MvpView extends BaseView {

        void onAddInvoiceSuccess(BaseModel<Object> data);

        void onSendInvoiceSuccess(BaseModel<Object> model);

        void onGetInvoiceContentSuccess(BaseModel<InvoiceDetailsEntity> data);
        /**
         * Only the detail fetch has its own failure callback. Add and send failures are shown
         * through showFailToast in the presenter.
         */
        void onGetInvoiceContentFailure(BaseModel<Object> data);

    }

    interface MvpStores {

        @Multipart
        @POST("/index.php/api/InvoicingRequisition/add")
        Call<BaseModel<Object>> addInvoice(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/InvoicingRequisition/detail")
        Call<BaseModel<InvoiceDetailsEntity>> getInvoiceContent(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/InvoicingRequisition/send")
        Call<BaseModel<Object>> sendInvoice(@PartMap Map<String, RequestBody> params);

    }

    interface Presenter {

        void addInvoice(Map<String, RequestBody> params);

        void getInvoiceContent(Map<String, RequestBody> params);

        void sendInvoice(Map<String, RequestBody> params);
    }

}
