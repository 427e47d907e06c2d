/*
 * Declares the view, presenter and store contracts for a voice proof screen. It has the same
 * signature-then-upload shape as the audio contract, but with no final proof-result callback on
 * the view.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.OSSEntity;

import retrofit2.Call;
import retrofit2.http.POST;

public interface ProveVoiceCovenant {
    interface MvpView extends BaseView {
        void onUploadVideoSuccess(BaseModel<String> baseModel, String key);

        void onUploadVideoFailure(BaseModel<Object> baseModel);

        void onOSSSigSuccess(BaseModel<OSSEntity> baseModel);

        void onOSSSigFailure(BaseModel<Object> baseModel);

    }

    interface Presenter {
        void ossSig();

        /**
         * Takes the object key and token along with the local file path and the original file name
         * to upload.
         */
        void uploadVideo(String key, String token, final String localSourcePath, String originFileName);

    }

    interface MvpStores {

        /**
         * A parameterless POST that returns an OSSEntity.
         */
        @POST("/index.php/common/getOsssign")
        Call<BaseModel<OSSEntity>> ossSig();


    }
}
