/*
 * Defines the contract for submitting a business-license photo: a license call and a file upload,
 * with success and failure callbacks for each. Failures reach the view as a BaseModel built from
 * code and message.
 */
package com.garrerix.mvp;

import com.garrerix.entity.business.BusinessLicenseEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.DownloadUrlEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SelectPhotoBusinessCovenant {
    interface Presenter {
        /**
         * Sends the part map to the multipart businessLicense endpoint.
         */
        void businessLicense(@PartMap Map<String, RequestBody> map);

        void upload(RequestBody body);
    }

    interface MvpView extends BaseView {
        void onBusinessLicenseSuccess(BaseModel<BusinessLicenseEntity> mModel);

        void onBusinessLicenseFailure(BaseModel<Object> businessLicenseEntityBaseModel);

        /**
         * Gets the first uploaded entry and the response message as url.
         */
        void onUploadSuccess(DownloadUrlEntity template, String url);
         void onUpLoadFailure(BaseModel<Object> fileDownloadUrlEntityBaseModel);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/businessLicense")
        Call<BaseModel<BusinessLicenseEntity>> businessLicense(@PartMap Map<String, RequestBody> postBodyMap);
        /**
         * Not multipart, so the caller supplies the complete request body, content type included.
         * The response is a list, and the presenter uses only its first entry.
         */
        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> upload(@Body RequestBody file);
    }
}
