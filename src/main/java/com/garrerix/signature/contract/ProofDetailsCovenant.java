/*
 * Declares the contract for a proof detail screen: a signature request returning an OSSEntity, a
 * video upload that the presenter performs without a service method here, and a multipart form
 * that adds the proof record.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.OSSEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ProofDetailsCovenant {

    interface MvpView extends BaseView {
        void onUploadVideoSuccess(BaseModel<String> baseModel);

        void onUploadVideoFailure(BaseModel<Object> baseModel);

        void onOSSSigSuccess(BaseModel<OSSEntity> baseModel);

        void onOSSSigFailure(BaseModel<Object> baseModel);

        void addProofResult(boolean b);
    }

    interface Presenter {
        /**
         * Has no counterpart in MvpStores, so the presenter uploads by its own means and reports
         * through onUploadVideoSuccess or onUploadVideoFailure.
         */
        void uploadVideo(final String name, String path, String type, String proofId);

        void ossSig();

        void addProof(Map<String, RequestBody> paramMap);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/cert/add")
        Call<BaseModel<Object>> addProof(@PartMap Map<String, RequestBody> paramMap);

        @POST("/index.php/common/getOsssign")
        Call<BaseModel<OSSEntity>> ossSig();

    }
}
