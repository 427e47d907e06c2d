/*
 * Groups the three roles of a contract list screen: a view that receives results, a presenter that
 * the screen calls, and a Retrofit service whose methods each post one multipart form to a fixed
 * path. A presenter implementation builds the part maps, calls the matching service method and
 * reports back through the view callbacks, which carry a boolean outcome or the loaded list.
 */
package com.garrerix.signature.contract;

import android.app.Activity;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.SignatureContractBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ContractListContract {
    interface MvpView extends BaseView {
        void onContractBackOut(boolean b);
        void onDeleteContract(boolean b);
        void signatureRefuse(SignatureContractBean contract, int type, boolean b);
        void applyProveResult(SignatureContractBean item, int position, boolean bool);
        void setContractList(List<SignatureContractBean> list,boolean isLoadMore,boolean isHasMore);
    }

    interface Presenter {
        void onContractBackOut(String token);
        void getContractListData(String pageNum, String pageSize, String status, boolean isLoadMore);
        void signatureRefuse(SignatureContractBean contract, int position);
        void applyProve(SignatureContractBean item, int position, String path);
        void deleteContract(String token);
        void downFile(Activity activity, String url, String name, String keyword);
    }

    /**
     * Each method sends one multipart request whose parts come from the given map, keyed by part
     * name; because each path starts with a slash, Retrofit resolves it against the host of the
     * base URL and drops any path the base URL has.
     */
    interface MvpStores {
        /**
         * The only call in this service typed with BasePage, so its body is parsed as a page of
         * contracts rather than a plain BaseModel.
         */
        @Multipart
        @POST("/AppApi/Version/GetContractPageList")
        Call<BasePage<SignatureContractBean>> getContractList(@PartMap Map<String, RequestBody> paramMap);

        @Multipart
        @POST("/AppApi/Job/DeleteContract")
        Call<BaseModel>deleteContract(@PartMap Map<String, RequestBody> paramMap);

        @Multipart
        @POST("/AppApi/Sign/Refuse")
        Call<BaseModel>signatureRefuse(@PartMap Map<String, RequestBody> paramMap);

        @Multipart
        @POST("/AppApi/Sign/BackOut")
        Call<BaseModel>onContractBackOut(@PartMap Map<String, RequestBody> paramMap);

        @Multipart
        @POST("/AppApi/Prove/saveEvidence")
        Call<BaseModel> applyProve(@PartMap Map<String, RequestBody> paramMap);
    }
}
