/*
 * Declares the contract for the service work-order details screen, backed by three JSON POST
 * endpoints: the order detail, a child order's detail and the order's execution flow records. The
 * view receives each result through its own callback and has a separate callback for a failed
 * load.
 */
package com.garrerix.mvp;

import com.garrerix.entity.work_order.ServiceWorkChildDetailsEntity;
import com.garrerix.entity.work_order.ServiceWorkDetailsEntity;
import com.garrerix.entity.work_order.ServiceWorkFlowEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ServiceWorkerDetailsCovenant {

    interface MvpView extends BaseView {
        void onWorkerDetailResult(ServiceWorkDetailsEntity serviceWorkDetailsEntity);

        void onWorkerDetailResultChild(ServiceWorkChildDetailsEntity serviceWorkChildDetailsEntity);

        void setWorkFlowData(List<ServiceWorkFlowEntity> data);

        /**
         * Receives the failure message so the screen can react to a failed load beyond showing a
         * toast.
         */
        void onSetCaseDetailDataFail(String msg);
    }

    interface Presenter {
        //获取服务工单详情
        void getOneWorkOrderById(RequestBody bean);

        //获取子工单详情
        void getOneWorkOrderChildById(RequestBody bean);

        //获取工单执行流程
        void getSpecialWorkOrderFollowRecord(RequestBody bean);
    }

    interface MvpStores {
        //获取服务工单详情
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/im/user_demand.UserDemand/serverOrderInfo")
        Call<BaseModel<ServiceWorkDetailsEntity>> getOneWorkOrderById(@Body RequestBody params);

        //获取子工单详情
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/im/user_demand.UserDemand/getInfo")
        Call<BaseModel<ServiceWorkChildDetailsEntity>> getOneWorkOrderByIdChild(@Body RequestBody params);

        //获取工单执行流程
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/im/user_demand.UserDemand/getSpecialWorkOrderFollowRecord")
        Call<BaseModel<BasePage<ServiceWorkFlowEntity>>> getSpecialWorkOrderFollowRecord(@Body RequestBody params);
    }
}
