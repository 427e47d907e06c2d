/*
 * Declares the contract for editing a lawyer profile: the Retrofit endpoints for areas, lawyer
 * authentication and file upload, the view callbacks for their results, and the presenter
 * operations that drive them.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.LawyerMessageEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface EditLawyerMessageCovenant {
    interface MvpStores {
        @Multipart
        @POST("/index.php/api/getAreas")
        Call<BaseModel<Object>> getAreas(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/authenticationLawyer")
        Call<BaseModel<Object>> saveInfo(@PartMap Map<String, RequestBody> params);

        /**
         * Unlike the two multipart endpoints, upload sends one prebuilt request body.
         */
        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> upload(@Body RequestBody params);
    }


    interface MvpView extends BaseView {
        void onGetAreasSuccess(String jsonStr);

        void onSaveInfoSuccess(BaseModel<Object> model);

        void onUploadSuccess(DownloadUrlEntity data, String msg);
    }

    interface Presenter {
        void getAreas(Map<String, RequestBody> params);
        /**
         * cb carries whether the agreement box is ticked, and the save is refused when it is
         * false.
         */
        void saveInfo( boolean cb, LawyerMessageEntity data);
        void upload(RequestBody params);
    }

}
