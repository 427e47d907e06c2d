/*
 * Defines the contracts for one model-view-presenter feature. The presenter checks a room by id
 * and reports through an ImCallBack. The Retrofit store sends multipart POSTs, and the view adds
 * nothing to BaseView.
 */
package com.belratro.common.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.CheckCall;
import com.belratro.common.listener.ImCallBack;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface CommonCovenant {
    interface Presenter {
        void onCheckRoom(String id, ImCallBack callBack);
    }

    interface MvpStores {
        /**
         * Retrofit turns each map key into a part name and each RequestBody into that part's
         * content.
         */
        @Multipart
        @POST("/api/lawyer/checkFaceRoomStatus")
        Call<BaseModel<CheckCall>> onCheckCall(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/api/lawyer/callFailedCallback")
        Call<BaseModel<Object>> onUpLoadLog(@PartMap Map<String, RequestBody> params);
    }

    interface MvpView extends BaseView {

    }
}
