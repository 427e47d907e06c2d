/*
 * Declares the contract for a screen that lists filing documents and fetches a URL for one file.
 * The view receives results, the presenter starts requests, and the Retrofit store maps each
 * request to a POST endpoint. A presenter calls a store method and reports back through
 * setWorkFilingFile or onGetUploadUrl. Store methods differ in how they encode requests: two send
 * one ready-made JSON body, three send a multipart part map, and getTextUsageGuide takes no
 * parameters.
 */
package com.garrerix.mvp;

import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.entity.work_order.LawWorkOrderDetailsEntity;
import com.garrerix.entity.work_order.WorkOrderFilesBean;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.entity.SignatureVerifyResult;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface FilingProducerCovenant {

    interface MvpView extends BaseView {
        /**
         * When success is false the presenter passes an empty list rather than null.
         */
        void setWorkFilingFile(boolean success, List<WorkOrderFilesBean> result);

        /**
         * Called only when the server reports status 1 and the data is non-null.
         */
        void onGetUploadUrl(String url);

    }

    interface Presenter {
        /**
         * 我的工单全文档列表
         */
        void getOrderFilingList(RequestBody requestBody);

        /**
         * The presenter sends file_id, the last argument as use_type, and the signed-in user's
         * details from stored auth info.
         */
        void getUploadUrl(String work_order_num, String line_id, String file_id, String classifyId);

    }

    interface MvpStores {

        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/api/FilesService/TemplateCreateFilingFiles/AppGetFilingFilesList")
        Call<BaseModel<List<WorkOrderFilesBean>>> getOrderFilingList(@Body RequestBody params);

        /**
         * Each map entry becomes one form part named by its key.
         */
        @Multipart
        @POST("/api/OrderService/WorkOrder/AppGetOneOrderDetail")
        Call<BaseModel<LawWorkOrderDetailsEntity>> getOneWorkOrderById(@PartMap Map<String, RequestBody> params);

        // /api/FilesService/Upload/GetOldDownFileUrl
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/api/FilesService/Upload/GetOldDownFileUrl")
        Call<BaseModel<String>> getUploadUrl(@Body RequestBody params);

        /**
         * Takes no parameters, so the POST carries no form fields.
         */
        @POST("/index.php/api/Configure")
        Call<BaseModel<ConfigEntity>> getTextUsageGuide();

        @Multipart
        @POST("/index.php/api/member/getUserInfo")
        Call<BaseModel<SetMealEntity>> getVipInfo(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/AppApi/Version/GetRealList")
        Call<BaseModel<SignatureVerifyResult>> commitVerify(@PartMap Map<String, RequestBody> params);

    }
}
