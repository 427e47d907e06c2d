/*
 * Contract for the lawyer team screen, which loads areas and a paged lawyer list. The list arrives
 * as a BaseModel wrapping a BasePage of LawyerListBean. Its failure callback receives a BaseModel
 * with a code and message, so the view can tell an empty page from a server error.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.AreasEntity;
import com.belratro.common.entity.LawyerListBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface LawyerTeamCovenant {
    interface Presenter {
        void getAreas(Map<String, RequestBody> map);

        void getLawyerList(Map<String, RequestBody> map);
    }

    interface MvpView extends BaseView {
        void onGetAreasSuccess(BaseModel<List<AreasEntity>> baseModel);

        void onGetLawyerListSuccess(BaseModel<BasePage<LawyerListBean>> baseDataModel);

        void onGetLawyerListFailure(BaseModel<Object> baseModel);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/getAreas")
        Call<BaseModel<List<AreasEntity>>> getAreas(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/LawyerGetList")
        Call<BaseModel<BasePage<LawyerListBean>>> getLawyerList(@PartMap Map<String, RequestBody> params);
    }
}
