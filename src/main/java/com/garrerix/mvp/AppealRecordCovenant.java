/*
 * Contract for loading the appeal records of one score: the presenter takes a score_id, the store
 * posts it as multipart form parts, and the view receives the resulting list.
 */
package com.garrerix.mvp;

import com.garrerix.entity.AppealRecordEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface AppealRecordCovenant {
    interface MvpView extends BaseView {
        void setAppealRecord(List<AppealRecordEntity> mAppealRecord);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/user/butlerScoreComplainDetail")
        Call<BaseModel<List<AppealRecordEntity>>> getAppealRecord(@PartMap Map<String, RequestBody> imgs);
    }

    interface Presenter {
        void getAppealRecord(String score_id);
    }
}
