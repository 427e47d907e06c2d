/*
 * Contract for loading a paged list of entrust cases: one presenter action, a success callback and
 * a failure callback, and a multipart endpoint that returns a page of case entities.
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

public interface EntrustCaseCompleteCovenant {
    interface Presenter {
        void getEntrustF(Map<String, RequestBody> params);
    }

    interface MvpView extends BaseView {
        void onGetEntrustFSuccess(BaseModel<BasePage<EntrustCaseInListEntity>> basePageBaseModel);

        /**
         * A failure arrives as a BaseModel holding only a status and a message, so the view can
         * tell an empty page from a server error by the status.
         */
        void onGetEntrustFFailure(BaseModel<Object> basePageBaseModel);

    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/learning_method/getUserCase")
        Call<BaseModel<BasePage<EntrustCaseInListEntity>>> getEntrustF(@PartMap Map<String, RequestBody> params);

    }
}
