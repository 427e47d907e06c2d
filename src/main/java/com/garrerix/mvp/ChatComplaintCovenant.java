/*
 * Declares the complaint screen's contract: the view callbacks, the two presenter actions and two
 * multipart POST endpoints that take caller-built parts.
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

public interface ChatComplaintCovenant {
    interface MvpView extends BaseView {
        void onAddComplaintSuccess(BaseModel<Object> baseModel);

        void addComplaintAI(BaseModel baseModel);
    }

    interface Presenter {
        void addComplaint(Map<String, RequestBody> map);

        void addComplaintAI(Map<String, RequestBody> map);
    }

    /**
     * Both endpoints pass the part map through unchanged and return an untyped BaseModel; the host
     * comes from whichever Retrofit instance the presenter binds with resetAppStores.
     */
    interface MvpStores {
        @Multipart
        @POST("/im/im/evaluation")
        Call<BaseModel<Object>> addComplaint(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/api/complaint")
        Call<BaseModel<Object>> addComplaintAI(@PartMap Map<String, RequestBody> map);
    }
}
