/*
 * Declares the view, presenter and Retrofit store contracts for an audio proof screen. The
 * presenter fetches an upload signature through ossSig and uploads a local file through
 * uploadVideo, and the view hears about each step's success or failure through its callbacks.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.OSSEntity;

import retrofit2.Call;
import retrofit2.http.POST;

public interface ProveAudioCovenant {
    interface MvpView extends BaseView {
        void onUploadVideoSuccess(BaseModel<String> baseModel, String key);

        void onUploadVideoFailure(BaseModel<Object> baseModel);

        void onOSSSigSuccess(BaseModel<OSSEntity> baseModel);

        void onOSSSigFailure(BaseModel<Object> baseModel);


        /**
         * Carries the final outcome of the proof along with its proof number.
         */
        void onProveResult(boolean isSuccess, String mSaveProofNumber);

    }

    interface Presenter {
        void ossSig();

        void uploadVideo(String key, String token, final String localSourcePath, String originFileName);

    }

    interface MvpStores {

        /**
         * A plain POST with no parameters; the response body is parsed into an OSSEntity inside
         * BaseModel.
         */
        @POST("/index.php/common/getOsssign")
        Call<BaseModel<OSSEntity>> ossSig();


    }
}
