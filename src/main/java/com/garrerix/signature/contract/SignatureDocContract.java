/*
 * Sets out whole-document signing. The presenter loads contract details, fetches page images for a
 * version and submits a signature. The view gets the detail, the page list and a result made of a
 * success flag and message. The store maps these steps to three multipart POSTs.
 */
package com.garrerix.signature.contract;

import com.garrerix.entity.TaskDetailsEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.ContractPageBean;
import com.belratro.common.entity.ContractPageBeanParent;
import com.belratro.common.entity.SignatureSign;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface SignatureDocContract {

    interface MvpView extends BaseView {

        void signDetail(TaskDetailsEntity baseModel,boolean isAreSignature);

        void signContractResult(boolean isCodeOk, String msg);

        /**
         * pageNumber travels with the list so the view knows which page the images belong to.
         */
        void setSignFile(List<ContractPageBean> pageBeans, int pageNumber);
    }

    interface Presenter {
        void getContractDetail(String taskId, String projectToken, String userToken);

        void getSignFile(String svfId, String jsonStr);

        void signContract(String svfId, String jsonStr, List<SignatureSign> parts);
    }


    interface MvpStores {
        @Multipart
        @POST("/AppApi/Sign/GetContractDetail")
        Call<BaseModel<TaskDetailsEntity>> getContractDetail(@PartMap Map<String, RequestBody> requestParams);

        /**
         * The response wraps pages in ContractPageBeanParent, while setSignFile takes a plain
         * list, so the pages must be taken out of the wrapper before reaching the view.
         */
        @Multipart
        @POST("/AppApi/Version/GetContractImage")
        Call<BaseModel<ContractPageBeanParent>> getSignFile(@PartMap Map<String, RequestBody> requestParams);

        /**
         * Sends the form fields plus a single file part; the raw BaseModel type leaves the
         * response data untyped, so only status and message are usable without casts.
         */
        @Multipart
        @POST("/AppApi/Sign/signContract")
        Call<BaseModel> postSignFile(@PartMap Map<String, RequestBody> requestParams, @Part MultipartBody.Part uploadFile);

    }
}
