/*
 * Declares the appeal contract: a multipart appeal submission, an OSS signature fetch and a
 * raw-body upload, plus the view callbacks and presenter actions around them.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.OSSEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface AppealCovenant {
    interface MvpView extends BaseView {
        void onAppealResult(boolean success);

        void onOSSSigSuccess(OSSEntity data);

        void onUploadFileSuccess(String previewPath, String remoteUrl,String type);

        void onUploadSuccess(List<DownloadUrlEntity> data,String type);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/user/butlerScoreComplain")
        Call<BaseModel<Object>> onAppeal(@PartMap Map<String, RequestBody> params);

        /**
         * ossSig sends a POST with no body parameters.
         */
        @POST("/index.php/common/getOsssign")
        Call<BaseModel<OSSEntity>> ossSig();

        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> uploads(@Body RequestBody requestBody);
    }

    interface Presenter {
        // 申诉
        void onAppeal(String type, String reason, String content,String extra);

        void ossSig();

        void uploadFile(String path,String previewPath,String type,String relateId,String isUpload);

        void uploads(RequestBody requestBody);
    }
}
