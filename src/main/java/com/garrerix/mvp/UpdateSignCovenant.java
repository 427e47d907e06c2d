/*
 * Declares the contract for editing a circle entry: success and failure view callbacks, a
 * presenter action that takes a ready-made form, and one multipart endpoint. Its endpoint
 * interface is named MyStores.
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

public interface UpdateSignCovenant {
    interface MvpView extends BaseView {
        void onUpdateCircleSuccess(BaseModel<Object> baseHttpResult);
        /**
         * Takes the full result model, so the view can read the status and message itself.
         */
        void onUpdateCircleFailure(BaseModel<Object> baseHttpResult);
    }


    interface Presenter {
        void updateCircle(Map<String, RequestBody> form);
    }


    interface MyStores {
        /**
         * Each entry of the form map becomes one multipart part.
         */
        @Multipart
        @POST("/index.php/api/EnterpriseCircleDynamic/enterpriseCircleEdit")
        Call<BaseModel<Object>> updateCircle(@PartMap Map<String, RequestBody> requestBodyMap);
    }

}
