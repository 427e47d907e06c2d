/*
 * Contract for a screen that loads areas and a lawyer cost. Areas come wrapped in a BaseModel,
 * while the cost response is parsed straight into LawyerMuchTotalEntity with no BaseModel
 * envelope, so no status is checked for it.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.AreasEntity;
import com.belratro.common.entity.LawyerMuchTotalEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface LawyerMuchCovenant {
    interface Presenter {
        void getAreas(Map<String, RequestBody> map);

        void getLawyerCost(Map<String, RequestBody> map);
    }

    interface MvpView extends BaseView {
        void onGetAreasSuccess(BaseModel<List<AreasEntity>> baseModel);

        void onGetLawyerCostSuccess(LawyerMuchTotalEntity lawyerMuchTotalEntity);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/getAreas")
        Call<BaseModel<List<AreasEntity>>> getAreas(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/API/Cost/getLawyerCost")
        Call<LawyerMuchTotalEntity> getLawyerCost(@PartMap Map<String, RequestBody> params);
    }
}
