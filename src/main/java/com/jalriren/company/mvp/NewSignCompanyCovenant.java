/*
 * Declares the contract for the new-company signing task: the view callbacks for department lists,
 * commit results and upload results, and the Retrofit endpoints for uploading a file and listing
 * departments.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.DownLoadSignEntity;
import com.garrerix.entity.company.DeptInfoEntity;
import com.garrerix.entity.company.NewSignCompanyCommitEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 新签企业任务 - Covenant
 */
public interface NewSignCompanyCovenant {

    interface Presenter {
    }

    interface MvpView extends BaseView {
        void showDeptInfoList(List<DeptInfoEntity> info);

        void showCommitResult(NewSignCompanyCommitEntity info);

        void showUploadResult(DownLoadSignEntity info, boolean request);
    }

    interface MvpStores {
        /**
         * uploadFile sends a request body declared as JSON, while uploads below sends a single
         * multipart part; both return a DownLoadSignEntity.
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/UploadFile/UploadFile")
        Call<BaseModel<DownLoadSignEntity>> uploadFile(
                @Body RequestBody body
        );

        @Multipart
        @POST("/OpenApi/UploadFile/LocalFileUpload")
        Call<BaseModel<DownLoadSignEntity>> uploads(
                @Part MultipartBody.Part file
        );

        /**
         * Departments are fetched for one user through the userId query parameter.
         */
        @GET("/OpenApi/DeptInfo/GetDeptInfoList")
        Call<BaseModel<List<DeptInfoEntity>>> getDeptInfoList(
                @Query("userId") String userId
        );
    }
}
