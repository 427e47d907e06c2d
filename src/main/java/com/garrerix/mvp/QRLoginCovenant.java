/*
 * Declares a QR login contract in which the presenter method is named oneDefineLogin and the store
 * method oneLogin. The store posts map entries as multipart parts to the same push path that
 * QRCodeCovenant uses.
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

public interface QRLoginCovenant {
    interface MvpView extends BaseView {

        void onOneDefineLoginSuccess(BaseModel<Object> objectBaseModel);
    }


    interface Presenter {
        void oneDefineLogin(Map<String, RequestBody> map);
    }


    interface MvpStores {
        @Multipart
        @POST("/index/push/SendMsgs")
        Call<BaseModel<Object>> oneLogin(@PartMap Map<String, RequestBody> map);
    }
}
