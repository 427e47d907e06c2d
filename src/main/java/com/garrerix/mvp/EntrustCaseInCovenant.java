/*
 * Contract for loading a paged list of entrust cases through getEntrustW, with a success callback
 * and a failure callback.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.EntrustCaseInListEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface EntrustCaseInCovenant {
    interface Presenter {
        void getEntrustW(Map<String, RequestBody> params);
    }

    interface MvpView extends BaseView {
        void onGetEntrustWSuccess(BaseModel<BasePage<EntrustCaseInListEntity>> basePageBaseModel);
        void onGetEntrustWFailure(BaseModel<Object> basePageBaseModel);

    }

    interface MvpStores {
        /**
         * Shares its path and response type with EntrustCaseCompleteCovenant's getEntrustF. The
         * request differs only in the params map the caller supplies.
         */
        @Multipart
        @POST("/index.php/api/learning_method/getUserCase")
        Call<BaseModel<BasePage<EntrustCaseInListEntity>>> getEntrustW(@PartMap Map<String, RequestBody> params);

    }
}
