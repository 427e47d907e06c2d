/*
 * Declares the contract for the rules list screen. The view receives a rules list with a page flag
 * and an error model, plus plain messages. Both Retrofit endpoints POST JSON bodies: one fetches a
 * rules page, and the other's response data is typed only as Object.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.company.RulesSystemEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RulesSystemCovenant {
    interface MvpView extends BaseView {
        void showRulesList(List<RulesSystemEntity> list, boolean isFirstPage, BaseModel errorModel);
        void showRulesMessage(String message);
    }

    interface Presenter {}

    interface MvpStores {
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/ContractTask/GetRulesPageList")
        Call<BaseModel<List<RulesSystemEntity>>> getRulesPageList(@Body RequestBody requestBody);

        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/ContractTask/FailureAndTakeEffect")
        Call<BaseModel<Object>> failureAndTakeEffect(@Body RequestBody requestBody);
    }
}
