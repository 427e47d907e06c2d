/*
 * Declares the contract for an order-list screen. The presenter loads orders and formats pay
 * types, MvpStores maps the load to a multipart POST whose reply holds a list of MyOrderEntity,
 * and the view receives either that list or a failure model.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.MyOrderEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface MyOrderCovenant {
    interface Presenter {
        void myOrderList();
        String getPayType(int pay_type);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/user/orderData")
        Call<BaseModel<List<MyOrderEntity>>> myOrderList(@PartMap Map<String, RequestBody> bodyMap);
    }

    interface MvpView extends BaseView {
        void onMyOrderListSuccess(BaseModel<List<MyOrderEntity>> model);
        void onMyOrderListFailure(BaseModel<Object> model);
    }
}
