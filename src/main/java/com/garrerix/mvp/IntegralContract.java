/*
 * Declares the integral record screen: a Retrofit multipart POST that returns a page of
 * IntegralRecord wrapped in BaseModel, view callbacks for a loaded page and for failure, and a
 * presenter entry that takes a page number.
 */
package com.garrerix.mvp;

import com.garrerix.entity.IntegralRecord;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 积分记录契约文件
 *
 */

public interface IntegralContract {

    interface MvpStores {

        /**
         * 积分记录
         */
        @Multipart
        @POST("/index.php/api/integral/integralObtainRecord")
        Call<BaseModel<BasePage<IntegralRecord>>> getIntegralRecord(@PartMap Map<String, RequestBody> params);
    }

    interface MvpView extends BaseView {

        /**
         * Gets a code and message packed into a BaseModel, not a server reply.
         */
        void setIntegralFail(BaseModel<Object> model);

        void setIntegralRecord(BaseModel<BasePage<IntegralRecord>> model);

    }

    interface Presenter {

        void getIntegralRecord(int page);
    }
}
