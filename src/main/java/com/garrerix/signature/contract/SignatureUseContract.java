/*
 * Sets out the usage and purchase history screens: the presenter fetches each list with
 * caller-built parameters and the view receives it. Both store calls post to the same page-list
 * endpoint and return a BasePage typed as SignatureUse or SignatureBuy. The request parameters are
 * therefore what selects the kind of record.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.SignatureBuy;
import com.belratro.common.entity.SignatureUse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SignatureUseContract {

    interface MvpView extends BaseView{

        void setUseRecord (List<SignatureUse> useRecord);

        void setBuyRecord (List<SignatureBuy> buyRecord);
    }

    interface Presenter {
        void getUseRecord(Map<String, RequestBody> params);

        void getBuyRecord(Map<String, RequestBody> params);
    }


    interface MvpStores {
        //使用记录
        @Multipart
        @POST("/AppApi/OrderForm/GetPageList")
        Call<BasePage<SignatureUse>> getUseRecord(@PartMap Map<String, RequestBody> requestParams);

        //购买记录
        @Multipart
        @POST("/AppApi/OrderForm/GetPageList")
        Call<BasePage<SignatureBuy>> getBuyRecord(@PartMap Map<String, RequestBody> requestParams);
    }
}
