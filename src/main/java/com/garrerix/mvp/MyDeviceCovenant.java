/*
 * Declares the device-list contract. The presenter offers a pay-type label and a device-list
 * request, the view receives either the full reply or a failure model, and MvpStores maps the
 * request to a multipart POST.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.MyDeviceEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 我的设备
 */
public interface MyDeviceCovenant {
    public interface Presenter{
        /**
         * 获取支付方式
         */
        String getPayType(int type);

        /**
         * 我的设备
         */
        void myDeviceList();

    }

    /**
     * Success and failure are split into two callbacks. Failures arrive as a BaseModel carrying
     * only a status and a message.
     */
    public interface MvpView extends BaseView {
        void onMyDeviceListSuccess(BaseModel<List<MyDeviceEntity>> model);
        void onMyDeviceListFailure(BaseModel<Object> model);
    }

    /**
     * Each entry in the part map becomes one multipart form part of the POST body.
     */
    interface MvpStores {
        /**
         * 我的设备
         */
        @Multipart
        @POST("/index.php/api/user/getDevice")
        Call<BaseModel<List<MyDeviceEntity>>> myDeviceList(@PartMap Map<String, RequestBody> requestBodyMap);


    }
}
