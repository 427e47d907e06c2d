/*
 * Contract for the liquidated damages calculation. The presenter's queryLiquidate posts the input
 * field map through the store's getCalculate, and the view receives only the LiquidatedBean taken
 * from the response.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.LiquidatedBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface LiquidatedContract {
    interface Presenter {
        void queryLiquidate(Map<String, RequestBody> requestBodyMap);
    }

    interface MvpView extends BaseView {
        void setResultData(LiquidatedBean data);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/Litigation/liquidatedDamages")
        Call<BaseModel<LiquidatedBean>> getCalculate(@PartMap Map<String, RequestBody> params);
    }
}
