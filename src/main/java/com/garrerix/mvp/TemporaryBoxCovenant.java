/*
 * Declares the contract for loading a paged list of draft entries: one view callback, one
 * presenter action and one multipart endpoint.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.TemporaryBoxEntity;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface TemporaryBoxCovenant {

    interface MvpView extends BaseView {
        void onGetDraftSuccess(BaseModel<BasePage<TemporaryBoxEntity>> basePageBaseModel);
    }

    interface Presenter {
        void getDraft(RequestBody appid);
    }

    interface MvpStores {
        /**
         * Sends the app id as a single multipart part named appid.
         */
        @POST("/index.php/api.enterprise_circle/ecd_info/draft")
        @Multipart
        Call<BaseModel<BasePage<TemporaryBoxEntity>>> getDraft(@Part("appid") RequestBody appid);
    }
}
