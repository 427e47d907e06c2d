/*
 * Ties together the view, presenter and Retrofit store for area-based contract signing. The
 * presenter places signature and date marks on views, loads page images, checks areas, builds
 * signing parameters from signers and areas, and submits them. The view receives each outcome
 * through a matching callback such as setSignAreFile, createAreSignLocal,
 * createSignAreParamsResult or sendSignResult. The store declares only the contract-detail
 * request, posted as a multipart form.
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
import com.belratro.common.entity.SignAreLocal;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SignatureAreDocContract {

    interface MvpView extends BaseView {

        void signDetail(TaskDetailsEntity baseModel,boolean isAreSignature);

        void signContractResult(boolean isCodeOk, String msg);

        void setSignAreFile(List<ContractPageBean> pageBeans, int pageNumber);

        /**
         * Variant of setSignAreFile that also carries a SealInfo list alongside the pages and page
         * number.
         */
        void setSignAreFileNew(List<ContractPageBean> pageBeans, List<SealInfo> sealInfos, int pageNumber);

        void createAreSignLocal(SignAreLocal signAreLocal);

        /**
         * Overload carrying the offset and the joiner's area, matching the presenter overload that
         * takes the same two extra arguments.
         */
        void createAreSignLocal(SignAreLocal signAreLocal, float[] offset, SignatureAre joinerSignAre);

        void createDatePath(SignAreLocal path);

        void getJoinerResult(List<SignatureJoiner> joiners);

        void createSignAreParamsResult(String params);

        void sendSignResult(boolean isOk);
    }

    interface Presenter {

        /**
         * The two overloads place a mark either from an offset plus a SignatureAre, or from
         * joinerId and iId; results come back through the view's createAreSignLocal overloads.
         */
        void createAreSignLocal(View iView, float[] offset, SignatureAre joinerSignAre);

        void createAreSignLocal(View iView, String joinerId, String iId);

        void createDateSignLocal(Context context, View iView, String joiner);

        void getSignAreFile(String contractId, int pageNumber);

        /**
         * Combines signers and areas into a parameter string that the view receives through
         * createSignAreParamsResult.
         */
        void createSignAreParams(List<SignatureJoiner> signerList, List<SignatureAre> signAreList);

        void contractSign(List<SignatureAre> signAreList, String paramInvalid);

        List<SignatureAre> checkRangSign(int page);

        boolean checkPlace();

        List<SignatureAre> checkPlaceSign();

        void getContractDetail(String taskId, String projectToken, String userToken, boolean isAreSignature);
        void getSignFile(String svfId, int pageNumber, String projectToken, String userToken);

        void onSendSign(Map<String, RequestBody> params);
    }


    interface MvpStores {
        /**
         * Each part-map entry becomes one form part of the multipart POST body.
         */
        @Multipart
        @POST("/AppApi/Sign/GetContractDetail")
        Call<BaseModel<TaskDetailsEntity>> getContractDetail(@PartMap Map<String, RequestBody> requestParams);

    }
}
