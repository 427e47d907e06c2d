/*
 * Declares the profile-completion contract: uploading a file, editing name and avatar, fetching
 * user info and signing in to IM. upload sends one raw RequestBody through @Body, while the other
 * two endpoints are multipart and send each map entry as a part. loginIm has no endpoint here.
 */
package com.garrerix.mvp;

import com.garrerix.entity.MineEntity;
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

public interface PerfectUserCovenant {
    interface MvpView extends BaseView {
        /**
         * Receives only the first DownloadUrlEntity of the upload response, together with the
         * response message.
         */
        void onUploadSuccess(DownloadUrlEntity data, String msg);

        void onEditNameAvatarSuccess(BaseModel<Object> data);
        void onGetUserInfoSuccess(BaseModel<MineEntity> data);
    }

    interface Presenter {
        void upload(RequestBody body); void editNameAvatar(Map<String, RequestBody> map);
        void getUserInfo( Map<String, RequestBody> map);
        void loginIm(String userid , String usersig);
        
    }

    interface MvpStores {
        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> upload(@Body RequestBody body);

        @Multipart
        @POST("/index.php/api/editNameAvatar")
        Call<BaseModel<Object>> editNameAvatar(@PartMap Map<String, RequestBody> map);
        @Multipart
        @POST("/index.php/api/user/getUserInfo")
        Call<BaseModel<MineEntity>> getUserInfo(@PartMap Map<String, RequestBody> map);
    }
}
