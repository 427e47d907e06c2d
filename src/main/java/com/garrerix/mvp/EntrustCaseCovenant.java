/*
 * Contract for creating an entrust case: upload files, load area data, fetch case types and save
 * the entrust, each ending in its own view callback. The upload endpoint takes a prebuilt body,
 * while the other three send a part map.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.EntrustCaseTypeBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface EntrustCaseCovenant {
    interface Presenter {
        void uploads(RequestBody params);

        void getAreas(Map<String, RequestBody> params);

        void saveEntrust(Map<String, RequestBody> params);

        void getTypeList(Map<String, RequestBody> params);

    }

    interface MvpView extends BaseView {
        /**
         * 文件上传接口
         *
         * @param result  上传结果
         */
        void onUploadSuccess(List<DownloadUrlEntity> result, String fileUrl);

        void onGetAreasSuccess(String models);

        void onSaveEntrustInSuccess(BaseModel<Object> result);

        void onGetTypeListSuccess(BaseModel<List<EntrustCaseTypeBean>> baseModel);

    }

    interface MvpStores {
        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> uploads(@Body RequestBody requestBody);

        @Multipart
        @POST("/index.php/api/learning_method/saveEntrust")
        Call<BaseModel<Object>> saveEntrust(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/getAreas")
        Call<BaseModel<Object>> getAreas(@PartMap Map<String, RequestBody> params);

        /**
         * Returns the case types as a list inside BaseModel, the same shape that
         * onGetTypeListSuccess receives.
         */
        @Multipart
        @POST("/index.php/api/learning_method/caseGetTypeList")
        Call<BaseModel<List<EntrustCaseTypeBean>>> getTypeList(@PartMap Map<String, RequestBody> params);

    }
}
