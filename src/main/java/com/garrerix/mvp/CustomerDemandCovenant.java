/*
 * Declares the view, presenter and Retrofit contract for loading a paged list of customer-demand
 * entries. The presenter passes a multipart parameter map to getCustomerDemand, and the view
 * receives the unwrapped list.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.CustomerDemand;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface CustomerDemandCovenant {
    interface MvpView extends BaseView{
        void setCustomerDemandList(List<CustomerDemand> demandList);
    }

    interface Presenter{
        void getCustomerDemand(Map<String, RequestBody> params);
    }

    /**
     * Retrofit interface: params are sent as multipart parts, and the result is a BaseModel
     * wrapping a page of CustomerDemand. The leading slash makes the path resolve from the host
     * root of the base URL.
     */
    interface MvpStores{
        //获取小客服回复消息列表
        @Multipart
        @POST("/api/im/getDemandList")
        Call<BaseModel<BasePage<CustomerDemand>>> getCustomerDemand(@PartMap Map<String, RequestBody> params);
    }
}
