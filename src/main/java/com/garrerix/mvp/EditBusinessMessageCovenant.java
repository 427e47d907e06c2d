/*
 * Contract for editing business details. It declares view callbacks for industries, license
 * lookup, file upload, saving, areas and image-name updates; the presenter requests that drive
 * them; and the Retrofit endpoints behind them. Presenter and store signatures do not always
 * match. For example, saveInfo takes a BusinessMessageEntity on the presenter but a part map on
 * the store, so the presenter has to convert between the two.
 */
package com.garrerix.mvp;

import com.garrerix.entity.business.BusinessLicenseEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.BusinessMessageEntity;
import com.belratro.common.entity.BusinessTypeEntity;
import com.belratro.common.entity.DownloadUrlEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface EditBusinessMessageCovenant {
    interface MvpView extends BaseView {

        /**
         * The payload is itself a BaseModel wrapping the list, so the view unwraps two BaseModel
         * levels to reach the industry types.
         */
        void onGetIndustrySuccess(BaseModel<BaseModel<List<BusinessTypeEntity>>> data);

        void onBusinessLicenseSuccess(BaseModel<BusinessLicenseEntity> data);

        void onBusinessLicenseFailure(BaseModel<Object> error);

        /**
         * Receives one DownloadUrlEntity and a file type, whereas the upload endpoint returns a
         * list of them.
         */
        void onUploadSuccess(DownloadUrlEntity data, String fileType);

        void onSaveInfoSuccess(BaseModel<Object> data);

        /**
         * Areas reach this view as a String, while the getAreas endpoint's payload is an untyped
         * Object.
         */
        void onGetAreasSuccess(String data);

        void onUpdateUserImgNameSuc();

    }

    interface Presenter {

        void getIndustry(Map<String, RequestBody> param);

        void businessLicense(@PartMap Map<String, RequestBody> param);

        void upload(RequestBody requestBody);

        void saveInfo(BusinessMessageEntity entity);

        void getAreas(Map<String, RequestBody> param);

        void updateUserImgName(BusinessMessageEntity entity);
    }

    interface MvpStores {

        @Multipart
        @POST("/index.php/api/getIndustry")
        Call<BaseModel<BaseModel<List<BusinessTypeEntity>>>> getIndustry(@PartMap Map<String, RequestBody> param);

        @Multipart
        @POST("/index.php/api/getAreas")
        Call<BaseModel<Object>> getAreas(@PartMap Map<String, RequestBody> param);

        @Multipart
        @POST("/index.php/api/businessLicense")
        Call<BaseModel<BusinessLicenseEntity>> businessLicense(@PartMap Map<String, RequestBody> param);

        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> upload(@Body RequestBody body);

        @Multipart
        @POST("/index.php/api/authenticationEnterprise")
        Call<BaseModel<Object>> saveInfo(@PartMap Map<String, RequestBody> param);
    }
}
