/*
 * Declares the contract for fetching the daily title: one multipart POST endpoint, the presenter
 * call that triggers it and the view callback that receives the EveryDayTitleEntity reply.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.EveryDayTitleEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface HomeLearningCovenant {

    interface MvpView extends BaseView {

        void onGetEveryDayTitleSuccess(BaseModel<EveryDayTitleEntity> rslt);

    }

    interface MvpStores {

        @Multipart
        @POST("/index.php/api/articles/getTitle")
        Call<BaseModel<EveryDayTitleEntity>>  getEveryDayTitle(@PartMap Map<String, RequestBody> params);

    }

    interface Presenter {

        void getEveryDayTitle(Map<String, RequestBody> params);

    }

}
