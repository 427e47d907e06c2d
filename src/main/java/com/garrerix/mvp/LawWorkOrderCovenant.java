/*
 * Declares the work-order list contract. The presenter posts a ready-made JSON body for the chat's
 * order list and can also report a status to the view through getStatus and setStatus.
 */
package com.garrerix.mvp;

import com.garrerix.entity.work_order.LawWorkOrderListEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LawWorkOrderCovenant {
    interface MvpView extends BaseView {
        void onGetOrderListSuccess(BaseModel<List<LawWorkOrderListEntity>> model);

        void onGetOrderListFailure(BaseModel<Object> model);

        void setStatus(int status);
    }

    interface MvpStores {
        /**
         * The body is sent as is, with JSON headers, so the caller must build a JSON RequestBody;
         * no form encoding is applied.
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/api/OrderService/WorkOrder/AppGetOrderListByChat")
        Call<BaseModel<List<LawWorkOrderListEntity>>> getOrderList(@Body RequestBody body);
    }

    interface Presenter {
        void getOrderList(RequestBody body);

        void getStatus(String string);
    }
}
