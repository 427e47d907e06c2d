/*
 * Declares the contract for a screen that looks up an injury cost and a list of areas, with
 * matching view callbacks and presenter calls.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.AreasEntity;
import com.belratro.common.entity.InjuryCostEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface InjuryDieCompensateCovenant {

    interface MvpView extends BaseView {

        void onGetInjuryMoneyCostSuccess(InjuryCostEntity model);
        void onGetAreasSuccess(BaseModel<List<AreasEntity>> model);
    }

    interface MvpStores {
        @Multipart
        @POST("/API/Cost/getInjuryMoney")
        Call<Object> getInjuryMoney(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/getAreas")
        Call<BaseModel<List<AreasEntity>>> getAreas(@PartMap Map<String, RequestBody> params);

    }
    interface Presenter {
        void getInjuryMoney(Map<String, RequestBody> params);
        void getAreas(Map<String, RequestBody> params);
    }


}
