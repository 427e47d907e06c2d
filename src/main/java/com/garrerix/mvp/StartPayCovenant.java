/*
 * Contract for launching a payment request in an IM group: the presenter takes the raw amount,
 * group, selectable content items and remark, the store posts the resulting multipart form, and
 * the view is told only that it succeeded.
 */
package com.garrerix.mvp;

import com.garrerix.entity.StartPayContentEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface StartPayCovenant {
    public interface Presenter {
        //发起支付
        public void imLaunchPayment(String payAmount,String groupId,List<StartPayContentEntity> contentList,String remark);
    }

    public interface MvpView extends BaseView {
        //发起支付
        public void imLaunchPaymentSuc();
    }

    /**
     * The response data is left untyped as Object; the presenter reads only its status and
     * message.
     */
    public interface MvpStores {
        //发起支付
        @Multipart
        @POST("/api/im/launchPayment")
        Call<BaseModel<Object>> imLaunchPayment(@PartMap Map<String, RequestBody> Dto);
    }
}
