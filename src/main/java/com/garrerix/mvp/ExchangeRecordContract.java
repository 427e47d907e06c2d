/*
 * Declares the exchange-record contract. The presenter fetches the user's redemption history. The
 * view receives either the list together with the caller's needClean flag or a failure message.
 * The store posts multipart parts to the record endpoint and expects a list of
 * CodeExchangeRecordEntity.
 */
package com.garrerix.mvp;

import com.garrerix.entity.CodeExchangeRecordEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ExchangeRecordContract {

    interface Presenter {
        /**
         * 获取兑换记录
         */
        void getExchangeRecord(boolean needClean);
    }

    interface MvpView extends BaseView {
        void setDataList(List<CodeExchangeRecordEntity> entityList,boolean needClean);
        void setDataListFail(String msg);
    }

    interface MvpStores {
        /**
         * 获取兑换记录
         */
        @Multipart
        @POST("/index.php/api/experienceCard/codeExchangeRecord")
        Call<BaseModel<List<CodeExchangeRecordEntity>>> getCodeExchangeRecordList(@PartMap Map<String, RequestBody> partMap);
    }

}
