/*
 * Declares the view callbacks and Retrofit calls for uploading files and reading a business
 * license; Presenter is empty.
 */
package com.jalriren.company.convenant;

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

public interface VerifyCpyOcrCovenant {
    interface MvpView extends BaseView {
        void onUploadSuc(DownloadUrlEntity entity) ;
        /**
         * Receives the whole BaseModel, not the BusinessLicenseEntity inside it.
         */
        void onBusinessLicenseSuc(BaseModel baseModel) ;
    }

    interface MvpStores {

        /**
         * No Content-Type header is fixed here, so the RequestBody's own media type is sent. The
         * reply is a list of DownloadUrlEntity.
         */
        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> upload(@Body RequestBody bodys);

        /**
         * Each map entry is sent as a separate part named by its key.
         */
        @Multipart
        @POST("/index.php/api/businessLicense")
        Call<BaseModel<BusinessLicenseEntity>> businessLicense(@PartMap Map<String, RequestBody> params);
    }

    interface Presenter {


    }
}
