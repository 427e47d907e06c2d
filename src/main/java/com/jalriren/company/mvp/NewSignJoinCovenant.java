/*
 * Declares Retrofit endpoints for a join search and a sign-area page, together with the view
 * callbacks that go with them. Each MvpStores method POSTs a RequestBody and returns a
 * BaseModel-wrapped result, for use with MvpView's callbacks.
 */
package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.ygdoc.CreateDocPageBefore3;
import com.belratro.common.entity.SearchEmo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface NewSignJoinCovenant {

    interface MvpStores {

        /**
         * Both endpoints send the same JSON Content-Type and Accept headers, so the RequestBody
         * passed in must already hold JSON.
         */
        @POST("/OpenApi/ContractTask/JoinSearch")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<BaseModel<List<SearchEmo>>> searchJoin(@Body RequestBody requestBody);

        @POST("/OpenApi/ContractTask/SignAreaPage")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<BaseModel<CreateDocPageBefore3>> getSignAreaPage(@Body RequestBody requestBody);


    }


    interface MvpView extends BaseView {
        void showJoinList(List list);
        void showFile(String filePath,boolean isNew);
    }

    interface Presenter {

    }
}
