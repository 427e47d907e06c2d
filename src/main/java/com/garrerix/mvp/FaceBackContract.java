/*
 * Declares the feedback contract. The presenter takes ready-built multipart parts, the view
 * receives only a success flag, and the store posts the parts to the feedback endpoint with a raw
 * BaseModel as the reply.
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

public interface FaceBackContract {

    interface Presenter {
        /**
         * 意见反馈
         */
        void onFaceBack(Map<String, RequestBody> params);
    }

    interface MvpView extends BaseView {
        void onFaceBackResult(boolean resultState);
    }

    interface MvpStores {
        /**
         * 意见反馈
         */
        @Multipart
        @POST("/index.php/api/user/Feedback")
        Call<BaseModel> onFaceBack(@PartMap Map<String, RequestBody> partMap);
    }

}
