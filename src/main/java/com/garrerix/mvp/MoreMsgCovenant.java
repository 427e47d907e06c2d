/*
 * Declares the contract for the extra profile details screen. It covers view callbacks for
 * uploads, industry and area lookups and single-field edits, the Retrofit endpoints behind them,
 * and the presenter operations.
 */
package com.garrerix.mvp;

import com.garrerix.entity.UserMoreInfoEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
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

public interface MoreMsgCovenant {

    interface MvpView extends BaseView {

        void onUploadSuccess(DownloadUrlEntity url, String path);

        /**
         * The industry result arrives wrapped in two BaseModel layers, matching the return type of
         * getIndustry below.
         */
        void onGetIndustrySuccess(BaseModel<BaseModel<List<BusinessTypeEntity>>> result);

        void onGetMoreInfoSuc(BaseModel<UserMoreInfoEntity> model);

        void onSingleInfoEditSuc(BaseModel<Object> model, boolean isSucceed, String msg);

        void onUpdateImUserDataSuc(boolean isSuc);

        void onGetAreasSuccess(String districtUrl);
    }

    interface MvpStores {

        /**
         * Each multipart endpoint here sends its map entries as form parts.
         */
        @Multipart
        @POST("/index.php/api/user/moreInfo")
        Call<BaseModel<UserMoreInfoEntity>> getMoreInfo(@PartMap Map<String, RequestBody> obtainParams);

        @Multipart
        @POST("/index.php/api/user/singleInfoEdit")
        Call<BaseModel<Object>> singleInfoEdit(@PartMap Map<String, RequestBody> obtainParams);

        @Multipart
        @POST("/index.php/api/getIndustry")
        Call<BaseModel<BaseModel<List<BusinessTypeEntity>>>> getIndustry(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/getAreas")
        Call<BaseModel<Object>> getAreas(@PartMap Map<String, RequestBody> params);

        /**
         * Unlike the other endpoints, upload takes a ready-built request body rather than a part
         * map. It returns a list of DownloadUrlEntity, while onUploadSuccess receives a single
         * entry and a path.
         */
        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> upload(@Body RequestBody requestBody);
    }

    interface Presenter {
        void updateImUserData(int customerId);
        void upload(RequestBody body);
        void getAreas(Map<String, RequestBody> params);
        void getIndustry(Map<String, RequestBody> params);
        void getMoreInfo(Map<String, RequestBody> params);
        void singleInfoEdit(Map<String, RequestBody> params);
    }

}
