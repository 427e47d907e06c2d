/*
 * Declares the contract for publishing a business post. The presenter covers signature lookup,
 * file and image uploads, image detection and the final add call, and each success has a view
 * callback. In MvpStores, uploads and imgUploads post to the same apiUploads path. The first reads
 * the reply as a list of DownloadUrlEntity, and the second reads it as a raw Object. addBusiness
 * and imageDetection are multipart posts built from part maps; ossSig sends no body.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.OSSEntity;
import com.belratro.common.entity.SendPathEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SendBusinessCovenant {

    interface Presenter {
        void uploadVideo(String picId, String picName, String type, String size);

        /**
         * Asks for a signature object delivered to onOSSSigSuccess as an OSSEntity.
         */
        void ossSig();

        void uploads(RequestBody file);

        void imgUploads(RequestBody imgLogoFile);

        /**
         * Takes typed values while the add endpoint takes a part map, so an implementation must
         * turn these values into named parts.
         */
        void addBusiness(boolean isPublic, List<SendPathEntity> sendPathEntityList, String text, String status, String bossId, String bossName, String userIds);

        void imageDetection(Map<String, RequestBody> map);
    }

    interface MvpView extends BaseView {
        void onUploadVideoSuccess(BaseModel<String> stringBaseModel, String videoUrl);

        void onOSSSigSuccess(BaseModel<OSSEntity> ossEntityBaseModel);

        void onUploadSuccess(List<DownloadUrlEntity> mData, String name);

        void onImgUploadsSuccess(List<DownloadUrlEntity> mData, String localUri);

        void onAddBusinessSuccess(BaseModel<Object> stringBaseModel);

        void onImageDetectionSuccess(BaseModel<Object> model);

        /**
         * Image detection is the only operation here with its own failure callback; the others
         * declare success callbacks only.
         */
        void onImageDetectionFailure(BaseModel<Object> model);
    }

    interface MvpStores {
        @POST("/index.php/common/getOsssign")
        Call<BaseModel<OSSEntity>> ossSig();

        /**
         * Shares its path with imgUploads; only the declared reply type differs.
         */
        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> uploads(@Body RequestBody file);

        @POST("/index.php/api/apiUploads")
        Call<BaseModel<Object>> imgUploads(@Body RequestBody file);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleDynamic/add")
        Call<BaseModel<Object>> addBusiness(@PartMap Map<String, RequestBody> postBodyMap);

        /**
         * Multipart post whose reply stays untyped as BaseModel of Object.
         */
        @Multipart
        @POST("/index.php/api/EnterpriseCircleDynamic/imageDetection")
        Call<BaseModel<Object>> imageDetection(@PartMap Map<String, RequestBody> postBodyMap);
    }
}
