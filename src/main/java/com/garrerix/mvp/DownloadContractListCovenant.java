/*
 * Contract for a contract-download list screen. It declares a paged list request and a
 * type-and-industry lookup, the view callbacks for their results, and the two multipart POST
 * endpoints the presenter calls.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.DownLoadContractTypeEntity;
import com.belratro.common.entity.DownloadContractListBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface DownloadContractListCovenant {
    interface MvpView extends BaseView {
        void onGetDownloadContractListSuccess(BaseModel<BasePage<DownloadContractListBean>> data);

        void onGetDownloadContractListFailure(BaseModel<Object> error);

        /**
         * No failure callback is declared for the type-and-industry lookup. Since MvpView declares
         * none itself, the presenter reports those failures through showFailToast inherited from
         * BaseView.
         */
        void onGetTypeAndIndustrySuccess(BaseModel<DownLoadContractTypeEntity> data);

    }

    interface Presenter {
        void getDownloadContractList(Map<String, RequestBody> param);

        void getTypeAndIndustry(Map<String, RequestBody> param);
    }

    /**
     * Both endpoints return status-bearing BaseModel types, so the presenter checks getStatus
     * before treating a response as success.
     */
    interface MvpStores {
        @Multipart
        @POST("/index.php/api/learning_method/getContractLists")
        Call<BaseModel<BasePage<DownloadContractListBean>>> getDownloadContractList(@PartMap Map<String, RequestBody> param);

        @Multipart
        @POST("/index.php/api/learning_method/getTypeAndIndustry")
        Call<BaseModel<DownLoadContractTypeEntity>> getTypeAndIndustry(@PartMap Map<String, RequestBody> param);
    }
}
