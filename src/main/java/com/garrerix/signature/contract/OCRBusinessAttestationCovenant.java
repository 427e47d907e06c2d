/*
 * Declares the contract for uploading an image as a raw request body and for a businessLicense
 * multipart request whose parsed entity goes to the view.
 */
package com.garrerix.signature.contract;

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

public interface OCRBusinessAttestationCovenant {
    interface MvpView extends BaseView {


        /**
         * The service returns a list of DownloadUrlEntity while this takes one, so the presenter
         * reduces the list to a single entity before calling it.
         */
        void onUploadSuc(DownloadUrlEntity entity);

        void onBusinessLicenseSuc(BaseModel<BusinessLicenseEntity> model);
    }

    interface Presenter {

        void upload(RequestBody body);

        void businessLicense(@PartMap Map<String, RequestBody> paramMap);

    }

    interface MvpStores {



        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> upload(@Body RequestBody body);

        @Multipart
        @POST("/index.php/api/businessLicense")
        Call<BaseModel<BusinessLicenseEntity>> businessLicense(@PartMap Map<String, RequestBody> paramMap);

    }
}
