/*
 * Contract for listing the user's own downloadable contracts. The presenter posts a multipart
 * parameter map to getMineList, and the view receives either a paged BaseModel or an error
 * BaseModel.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.DownloadContractBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface DownloadContractCovenant {
    interface MvpView extends BaseView {
        void onGetMineListFailure(BaseModel<Object> error);

        void onGetMineListSuccess(BaseModel<BasePage<DownloadContractBean>> data);
    }

    interface Presenter {
        void getMineList(Map<String, RequestBody> param);
    }

    /**
     * The response type nests the list inside BasePage inside BaseModel, so the view reads the
     * items through two getData levels.
     */
    interface MvpStores {
        @Multipart
        @POST("/index.php/api/learning_method/getMineList")
        Call<BaseModel<BasePage<DownloadContractBean>>> getMineList(@PartMap Map<String, RequestBody> param);
    }
}
