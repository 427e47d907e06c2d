/*
 * Declares the exchange-code contract. The presenter takes a raw code, the view gets a success
 * flag with a message to show, and the store posts the code as multipart parts and expects a
 * BaseModel with untyped data.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ExchangeCodeContract {

    interface Presenter {
        /**
         * 使用兑换码
         */
        void exchangeUse(String code);
    }

    interface MvpView extends BaseView {
        void setExchangeResult(boolean resultState,String resultMsg);
    }

    interface MvpStores {
        /**
         * 使用兑换码
         */
        @Multipart
        @POST("/index.php/api/experienceCard/codeExchange")
        Call<BaseModel<Object>> codeExchange(@PartMap Map<String, RequestBody> partMap);
    }

}
