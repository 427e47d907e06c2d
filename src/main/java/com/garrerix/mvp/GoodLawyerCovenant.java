/*
 * Declares the contract for a lawyer list screen: the presenter sends a multipart part map, and
 * the view receives the paged lawyer list as a BasePage inside a BaseModel.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.LawyerListBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface GoodLawyerCovenant {

    interface MvpView extends BaseView {
        /**
         * The view declares no failure callback of its own for this list, leaving only the
         * BaseView methods.
         */
        void onGetLawyerListSuccess(BaseModel<BasePage<LawyerListBean>> entity);
    }

    interface Presenter {
        void getLawyerList(Map<String, RequestBody> params);
    }

    interface MvpStores {
        /**
         * 获取律师列表：
         */
        @Multipart
        @POST("/index.php/api/LawyerIndexData")
        Call<BaseModel<BasePage<LawyerListBean>>> getLawyerList(@PartMap Map<String, RequestBody> params);
    }
}
