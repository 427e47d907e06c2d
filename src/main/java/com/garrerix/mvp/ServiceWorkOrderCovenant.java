/*
 * Declares the contract for the service work-order list screen: the view callbacks, the presenter
 * operations, and a Retrofit interface that posts a JSON body to fetch the list.
 */
package com.garrerix.mvp;

import com.garrerix.entity.work_order.ServiceWorkerListEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ServiceWorkOrderCovenant {

    interface MvpView extends BaseView {
        void onGetOrderListSuccess(BaseModel<List<ServiceWorkerListEntity>> model);

        void onGetOrderListFailure(BaseModel<Object> model);

        /**
         * Receives the numeric status filter that the presenter maps from a tab label.
         */
        void setStatus(int status);
    }

    interface Presenter {
        //获取服务工单列表
        void getOrderList(RequestBody bean);

        void getStatus(String active);
    }

    /**
     * The JSON headers are fixed on the method, so callers must pass an already serialized JSON
     * RequestBody.
     */
    interface MvpStores {
        //获取服务工单列表
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/im/user_demand.UserDemand/getChatGroupServerWorkOrderList")
        Call<BaseModel<List<ServiceWorkerListEntity>>> getOrderList(@Body RequestBody params);
    }
}
