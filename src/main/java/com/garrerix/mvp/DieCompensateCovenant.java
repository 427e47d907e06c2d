/*
 * Declares the presenter, view and Retrofit contract for a screen that requests a traffic-money
 * cost and a list of areas. Each request has its own success and failure callback on the view.
 * getTrafficMoney returns a raw Object instead of a BaseModel, so the presenter must interpret
 * that body itself, while getAreas returns a typed list of AreasEntity inside BaseModel.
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

public interface DieCompensateCovenant {
    interface Presenter {
        void getTrafficMoney(Map<String, RequestBody> params);
        void getAreas(Map<String, RequestBody> params);
    }

    interface MvpView extends BaseView {
        void onGetTrafficMoneyCostSuccess(TrafficMoneyEntity response);
        void onGetTrafficMoneyFailure(BaseModel<Object> response);
        void onGetAreasSuccess(BaseModel<List<AreasEntity>> response);
        void onGetAreasFailure(BaseModel<Object> response);
    }
    interface MvpStores {

        /**
         * The response type is plain Object, so Retrofit's converter decides the runtime shape,
         * and there is no status field to check.
         */
        @Multipart
        @POST("/API/Cost/getTrafficMoney")
        Call<Object> getTrafficMoney(@PartMap Map<String, RequestBody> params);

        /**
         * Both paths begin with a slash, so each resolves from the host root of the base URL, not
         * from the base URL's path.
         */
        @Multipart
        @POST("/index.php/api/getAreas")
        Call<BaseModel<List<AreasEntity>>> getAreas(@PartMap Map<String, RequestBody> params);
    }
}
