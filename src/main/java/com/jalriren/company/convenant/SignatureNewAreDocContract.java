package com.jalriren.company.convenant;

import android.content.Context;
import android.view.View;

import com.garrerix.entity.signature.SignatureJoiner;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.ygdoc.ContractTask;
import com.belratro.common.base.ygdoc.CreateDocPageBefore3;
import com.belratro.common.base.ygdoc.DocPageBeanResult;
import com.belratro.common.base.ygdoc.SignDocPageBefore3;
import com.belratro.common.entity.SignAreLocal;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Company contract pages: create a signing task and place its areas, or open a contract to sign
 * it, on the company backend. (com.garrerix.signature.contract.SignatureNewAreDocContract is the
 * e-signature module's own flow on another backend, with other calls and results.)
 */
public interface SignatureNewAreDocContract {

    interface MvpView extends BaseView {
        /** The task was created (true) or creating it failed (false). */
        void onSignCommitted(boolean isOnePress);

        /** The user's signatures were submitted. */
        void onSignFinished();

        /** A batch of page images, the areas on them, the total page count and the task (may be null). */
        void onDocumentLoaded(List docData, ArrayList jsonData, int size, ContractTask contractTask);

        /** The signatures and seals the user may place, with the date text to sign with. */
        void onSignPopupRequested(String signTime, ArrayList<SignAreLocal> localList);

        void showJoiners(List<SignatureJoiner> data);

        void createDatePath(SignAreLocal local);
    }

    interface Presenter {
        void createContractSendRequest(String id, String userId, String type, String totalPage, String is_employeeSign,
                                       String is_autoSign, String files, String joins, String areas, String reason);

        void createContractFetchPageRequest(String urlStr, String pageNum, String totalPage);

        void createContractSignSendRequest(String reason, String userId, String type, String totalPage,
                                           String is_employeeSign, String is_autoSign, String files, String joins);

        void signContractFetchPageRequest(String reason, String userId, String contractId, String pageNum, boolean is_companySign);

        void signContractBefore3Request(String reason, String userId, String contractId, boolean is_companySign);

        void submitJioinsSignRequest(String userId, String contractId, String joinSigns, boolean is_companySign);

        void createDateSignLocal(Context context, View dateLayout, String companyName, String companySeal);
    }

    interface MvpStores {
        /** Creates the task with its files, joiners and placed areas. */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/ContractTask/Create")
        Call<BaseModel> createContract(@Body RequestBody requestBody);

        /** Page images of a file not yet in a task, by page range ("11-15"). */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/ContractTask/FilePage")
        Call<BaseModel<DocPageBeanResult>> fetchDocPage(@Body RequestBody requestBody);

        /** First pages and joiners of a task being created. */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/ContractTask/SignAreaPage")
        Call<BaseModel<CreateDocPageBefore3>> createDocPageBefore3(@Body RequestBody requestBody);

        /** Page images and areas of a contract being signed, by page range. */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/ContractTask/SignPage")
        Call<BaseModel<DocPageBeanResult>> fetchSignDocPage(@Body RequestBody requestBody);

        /** First pages, joiners, areas and the user's signatures of a contract to sign. */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/ContractTask/SignPageBefore")
        Call<BaseModel<SignDocPageBefore3>> signDocPageBefore3(@Body RequestBody requestBody);

        /** Submits the user's signatures on the contract. */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/ContractTask/JoinSign")
        Call<BaseModel> submitJoinSigns(@Body RequestBody requestBody);
    }
}
