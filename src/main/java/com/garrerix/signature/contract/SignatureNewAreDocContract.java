/*
 * Sets out the newer area-signing flow. Its presenter extends the area contract: the date mark
 * takes an explicit date string, page loading takes svfId and appid, and contractSign also takes
 * sign and signAppid. The store has five multipart POSTs: contract detail, generated page images,
 * preview page images, contract creation, and the final sign with a file part. View callbacks
 * match those of the area contract, so the same screen logic can receive either flow's results.
 */
package com.garrerix.signature.contract;

import android.content.Context;
import android.view.View;

import com.garrerix.entity.TaskDetailsEntity;
import com.garrerix.entity.signature.SignatureAre;
import com.garrerix.entity.signature.SignatureJoiner;
import com.garrerix.signature.view.dragView.SealInfo;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.ContractPageBean;
import com.belratro.common.entity.ContractPageBeanParent;
import com.belratro.common.entity.ContractPageSignResult;
import com.belratro.common.entity.SignAreLocal;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface SignatureNewAreDocContract {

    interface MvpView extends BaseView {

        void signDetail(TaskDetailsEntity baseModel,boolean isAreSignature);

        void signContractResult(boolean isCodeOk, String msg);

        void setSignAreFile(List<ContractPageBean> pageBeans, int pageNumber);

        /**
         * Like setSignAreFile, but also carries seal placements for the page.
         */
        void setSignAreFileNew(List<ContractPageBean> pageBeans, List<SealInfo> sealInfos, int pageNumber);

        void createAreSignLocal(SignAreLocal signAreLocal);

        /**
         * Overload matching the presenter's offset-and-area placement; the plain overload serves
         * the joinerId and iId placement.
         */
        void createAreSignLocal(SignAreLocal signAreLocal, float[] offset, SignatureAre joinerSignAre);

        void createDatePath(SignAreLocal path);

        void getJoinerResult(List<SignatureJoiner> joiners);

        void createSignAreParamsResult(String params);

        void sendSignResult(boolean isOk);
    }

    interface Presenter {

        void createAreSignLocal(View iView, float[] offset, SignatureAre joinerSignAre);

        void createAreSignLocal(View iView, String joinerId, String iId);

        /**
         * The caller supplies the date text, so the presenter does not pick the date itself.
         */
        void createDateSignLocal(Context context, View iView, String joiner, String date);

        void getSignAreFile(String svfId, String appid, int pageNumber);

        void createSignAreParams(List<SignatureJoiner> signerList, List<SignatureAre> signAreList);

        /**
         * paramInvalid, sign and signAppid are forwarded alongside the checked areas.
         */
        void contractSign(List<SignatureAre> signAreList, String paramInvalid, String sign, String signAppid);

        List<SignatureAre> checkRangSign(int page);

        boolean checkPlace();

        List<SignatureAre> checkPlaceSign();

        void getContractDetail(String taskId, String projectToken, String userToken, boolean isAreSignature);

        /**
         * projectToken and userToken are passed per call rather than read inside the presenter.
         */
        void getSignFile(String svfId, String jsonStr, String projectToken, String userToken);

        void onSendSign(Map<String, RequestBody> sendParams);
    }


    /**
     * getSigFile and getSigAreFileImgUrls hit different endpoints with different response types,
     * ContractPageSignResult and ContractPageBeanParent. createAreTask returns BaseModel of
     * Object, so callers have only status and message to go on.
     */
    interface MvpStores {
        @Multipart
        @POST("/AppApi/Sign/GetContractDetail")
        Call<BaseModel<TaskDetailsEntity>> getContractDetail(@PartMap Map<String, RequestBody> requestParams);

        //获取已经生成的pdf地址
        @Multipart
        @POST("/AppApi/Version/GetContractImage")
        Call<BaseModel<ContractPageSignResult>> getSigFile(@PartMap Map<String, RequestBody> requestParams);

        //获取预览需要的pdf地址
        @Multipart
        @POST("/AppApi/Version/SignAreaPage")
        Call<BaseModel<ContractPageBeanParent>> getSigAreFileImgUrls(@PartMap Map<String, RequestBody> requestParams);

        //创建合同
        @Multipart
        @POST("/AppApi/Version/CreateContract")
        Call<BaseModel<Object>> createAreTask(@PartMap Map<String, RequestBody> requestParams);

        //保存操作结果并且签章
        @Multipart
        @POST("/AppApi/Version/ContractSign")
        Call<BaseModel> contractSign(@PartMap Map<String, RequestBody> requestParams, @Part MultipartBody.Part part);

    }
}
