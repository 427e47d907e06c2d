/*
 * Declares the daily-law screen's contract: the presenter methods the screen calls, the callbacks
 * it receives, and the Retrofit service behind them. Both requests are multipart POSTs whose parts
 * come straight from the caller's map. The title request returns a single entity. The article list
 * returns a paged result, and its failure is delivered as a BaseModel rather than a plain string.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.EveryDayLawEntity;
import com.belratro.common.entity.EveryDayTitleEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface EveryDayLawCovenant {

    interface Presenter {
        void getEveryDayTitle(Map<String, RequestBody> map);

        void getLawyerStudentList(Map<String, RequestBody> map);
    }

    interface MvpView extends BaseView {
        void onGetEveryDayTitleSuccess(BaseModel<EveryDayTitleEntity> data);

        void onGetLawyerStudentListFailure(BaseModel<Object> data);

        void onGetLawyerStudentListSuccess(BaseModel<BasePage<EveryDayLawEntity>> data);
    }

    interface MvpStores {

        @Multipart
        @POST("/index.php/api/articles/getTitle")
        Call<BaseModel<EveryDayTitleEntity>> getEveryDayTitle(@PartMap Map<String, RequestBody> partMap);

        @Multipart
        @POST("/index.php/api/articles/get")
        Call<BaseModel<BasePage<EveryDayLawEntity>>> getLawyerStudentList(@PartMap Map<String, RequestBody> partMap);
    }
}
