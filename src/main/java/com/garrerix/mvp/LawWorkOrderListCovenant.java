/*
 * Declares the view, presenter and Retrofit service contracts for the law work order list. The
 * list and a single order's details are each fetched by a JSON POST whose RequestBody the caller
 * builds. The view receives the list on success, a model carrying code and message on failure, and
 * a numeric status filter.
 */
package com.garrerix.mvp;

import com.garrerix.entity.work_order.LawWorkOrderListEntity;
import com.garrerix.entity.work_order.NewLawWorkOrderDetailsEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 法务工单
 */

public interface LawWorkOrderListCovenant {

    interface MvpView extends BaseView {
        void onGetOrderListSuccess(BaseModel<List<LawWorkOrderListEntity>> t);

        /**
         * Failures arrive as a BaseModel<Object> that holds only a code and a message, not server
         * data.
         */
        void onGetOrderListFailure(BaseModel<Object> t);

        void onGetOneWorkOrderByIdSuccess(BaseModel<NewLawWorkOrderDetailsEntity> t);
        /**
         * Receives the numeric code that getStatus maps from a status label.
         */
        void setStatus(int status);
    }

    interface Presenter {
        void getOrderList(RequestBody requestBody);

        void getOneWorkOrderById(RequestBody requestBody);

        void getStatus(String status);
    }

    interface MvpStores {
        /**
         * Both endpoints fix JSON content and accept headers, so the RequestBody passed in must
         * already be JSON.
         */
        @POST("/api/OrderService/WorkOrder/AppGetOrderListByChat")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<BaseModel<List<LawWorkOrderListEntity>>> getOrderList(@Body RequestBody requestBody);

        @POST("/api/OrderService/WorkOrder/AppGetOneOrderDetail")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<BaseModel<NewLawWorkOrderDetailsEntity>> getOneWorkOrderById(@Body RequestBody requestBody);

    }
}
