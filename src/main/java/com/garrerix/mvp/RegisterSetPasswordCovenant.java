/*
 * Contract for loading area data during password setup. The presenter sends a multipart map to
 * getAreas, and the view receives the result as one string rather than the model the store
 * returns.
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

public interface RegisterSetPasswordCovenant {
    interface MvpView extends BaseView {
        void onGetAreasSuccess(String result);
    }
    interface MvpStores {
        @Multipart
        @POST("/index.php/api/getAreas")
        Call<BaseModel<Object>> getAreas(@PartMap Map<String, RequestBody> map);
    }
    interface Presenter {
        void getAreas(Map<String, RequestBody> map);
    }
}
