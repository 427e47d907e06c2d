/*
 * Declares the order-history endpoint and the view callback that BuyHistoryPresenter uses:
 * getOrderList is called through a Retrofit client, and its list reaches onHistoryLoaded.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.CompanyBuyHistoryEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface BuyHistoryContract {

    interface MvpStores {


        @Headers({"Content-Type: application/json","Accept: application/json"})
        @GET("/OpenApi/Order/GetOrderList")
        Call<BaseModel<List<CompanyBuyHistoryEntity>>> getOrderList(@Query("appuserid") String appuserid);



    }

    public interface MvpView extends BaseView {

        /**
         * showView is true only after a status-1 response; every failure path passes an empty list
         * with false.
         */
        void onHistoryLoaded(List<CompanyBuyHistoryEntity> list, boolean showView);

    }

    interface Presenter {


    }
}
