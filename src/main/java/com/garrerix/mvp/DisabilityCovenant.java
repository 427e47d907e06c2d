/*
 * Declares the contract between a disability screen and its presenter: the view callbacks, the two
 * presenter requests, and the Retrofit endpoints those requests call.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.AreasEntity;
import com.belratro.common.entity.TrafficMoneyEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface DisabilityCovenant {
    interface MvpView extends BaseView {
        void onGetAreasFailure(BaseModel<Object> error);

        void onGetAreasSuccess(BaseModel<List<AreasEntity>> data);

        void onGetTrafficMoneySuccess(TrafficMoneyEntity data);

        void onGetTrafficMoneyFailure(BaseModel<Object> error);

    }

    interface Presenter {
        void getAreas(Map<String, RequestBody> param);

        void getTrafficMoney(Map<String, RequestBody> param);
    }

    /**
     * Both endpoints are multipart POSTs whose parts come from the caller's map. Because each path
     * starts with '/', Retrofit resolves it from the host root of whichever client the presenter
     * selected. getAreas returns a status-bearing BaseModel, while getTrafficMoney returns Object,
     * which the presenter converts itself.
     */
    interface MvpStores {
        @Multipart
        @POST("/index.php/api/getAreas")
        Call<BaseModel<List<AreasEntity>>> getAreas(@PartMap Map<String, RequestBody> param);

        @Multipart
        @POST("/API/Cost/getTrafficMoney")
        Call<Object> getTrafficMoney(@PartMap Map<String, RequestBody> map);
    }
}
