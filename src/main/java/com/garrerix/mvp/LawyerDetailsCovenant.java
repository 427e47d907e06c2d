/*
 * Declares the contract for loading one lawyer's details. The presenter takes a multipart field
 * map, the store posts it to the detail endpoint, and the view receives the whole BaseModel
 * wrapping a LawyerDetailsBean.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.LawyerDetailsBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface LawyerDetailsCovenant {
    interface Presenter {
        void getLawyerDetail(Map<String, RequestBody> map);
    }

    interface MvpView extends BaseView {
        void onGetLawyerDetailSuccess(BaseModel<LawyerDetailsBean> baseModel);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/LawyerGetDetail")
        Call<BaseModel<LawyerDetailsBean>> getLawyerDetail(@PartMap Map<String, RequestBody> params);
    }
}
