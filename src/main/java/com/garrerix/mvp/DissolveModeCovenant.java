/*
 * Contract for a screen that fetches a resolve list: one presenter request, success and failure
 * callbacks on the view, and one multipart POST endpoint.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.DissolveEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface DissolveModeCovenant {
    interface MvpView extends BaseView {
        void onGetResolveListSuccess(DissolveEntity data);

        void onGetResolveListFailure(BaseModel<Object> error);

    }

    interface Presenter {
        void getResolveList(Map<String, RequestBody> param);
    }

    /**
     * The endpoint returns Object rather than DissolveEntity, so the presenter must convert the
     * body before calling onGetResolveListSuccess.
     */
    interface MvpStores {
        @Multipart
        @POST("/API/Resolve/getResolveList")
        Call<Object> getResolveList(@PartMap Map<String, RequestBody> param);
    }
}
