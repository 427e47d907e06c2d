/*
 * Declares the contract for the work-order detail screen. The view receives the order detail,
 * group detail, signatures, a file awaiting confirmation, a download URL, usage-guide text and
 * membership info, and the stores map each of these to a Retrofit POST endpoint. Endpoints use
 * three body styles: a JSON RequestBody with explicit JSON headers, a multipart part map, or no
 * body at all. Several presenter methods take plain values where the matching store needs a
 * prepared body.
 */
package com.garrerix.mvp;

import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.entity.work_order.ConfirmHeightBean;
import com.garrerix.entity.work_order.LawWorkOrderListEntity;
import com.garrerix.entity.work_order.NewLawWorkOrderDetailsEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.entity.SignatureVerifyBean;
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

public interface LawWorkOrderDetailsCovenant {

    interface MvpView extends BaseView {
        void onGetOneWorkOrderByIdSuccess(BaseModel<NewLawWorkOrderDetailsEntity> model);

        /**
         * The flag reports whether the lookup succeeded, so success and failure share one
         * callback.
         */
        void onGetGroupDetailSuccess(boolean isSuccess, GroupDetailEntity entity);

        /**
         * The document ID travels with the signature list.
         */
        void setSignatureInfo(List<SignatureVerifyBean> signatureVerifyBeans, int docId);
        void onGetOneNeedConfirmfile(ConfirmHeightBean confirmHeightBean);
        void onGetUploadUrl(String downUrl);
        void onGetTextUsageGuideSuccess(BaseModel<ConfigEntity> model);
        void onGetVipInfo(BaseModel<SetMealEntity> model);
    }

    interface MvpStores {
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/api/OrderService/WorkOrder/AppGetOneOrderDetail")
        Call<BaseModel<NewLawWorkOrderDetailsEntity>> getOneWorkOrderById(@Body RequestBody requestBody);

        /**
         * Declares no payload type, so only the envelope fields of the reply are typed.
         */
        @Multipart
        @POST("/api/im/workOrder/launchRecord")
        Call<BaseModel> upWorkerOpenRecord(@PartMap Map<String, RequestBody> requestBody);

        @Multipart
        @POST("/im/group.group/detail")
        Call<BaseModel<GroupDetailEntity>> getGroupDetail(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/AppApi/Version/GetRealList")
        Call<BaseModel<SignatureVerifyResult>> commitVerify(@PartMap Map<String, RequestBody> map);

        /**
         * The same path as the order list in LawWorkOrderCovenant, but sent here as a multipart
         * form rather than a JSON body.
         */
        @Multipart
        @POST("/api/OrderService/WorkOrder/AppGetOrderListByChat")
        Call<BaseModel<List<LawWorkOrderListEntity>>> getOrderList(@PartMap Map<String, RequestBody> map);

        @Headers( {"Content-Type: application/json","Accept: application/json"})
        @POST("/api/FilesService/ReplyLetter/GetOneNeedConfirmFile")
        Call<BaseModel<ConfirmHeightBean>> getOneNeedConfirmfile(@Body RequestBody jsonBody);

        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/api/FilesService/Upload/GetOldDownFileUrl")
        Call<BaseModel<String>> getUploadUrl(@Body RequestBody requestBody);

        /**
         * Takes no parameters and sends no request body.
         */
        @POST("/index.php/api/Configure")
        Call<BaseModel<ConfigEntity>> getTextUsageGuide();


        @Multipart
        @POST("/index.php/api/member/getUserInfo")
        Call<BaseModel<SetMealEntity>> getVipInfo(@PartMap Map<String, RequestBody> map);

    }

    interface Presenter {
        void getOneWorkOrderById(RequestBody requestBody);

        /**
         * Takes two plain IDs, while the matching store call takes a part map.
         */
        void upClickOpenEvent(String memberId, String orderId);

        void getGroupDetail(Map<String, RequestBody> map);

        void commitVerify(Map<String, RequestBody> map);

        void getOneNeedConfirmfile(String fileId);
        /**
         * Five plain values, whereas the matching store call takes one JSON body; expireTime is an
         * int.
         */
        void getUploadUrl(String bucket,String endPoint,String region,String fullPath,int expireTime);

        void getTextUsageGuide();
        /**
         * Takes no arguments, while the store call needs a part map.
         */
        void getVipInfo();
    }
}
