/*
 * Declares the invitation contract: getDeptInfoList fetches the departments for a user id, and
 * inviteUser posts a JSON body and returns an InvitePersonnelEntity. The view methods receive a
 * department list to choose from and the created invitation.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.company.DeptInfoEntity;
import com.garrerix.entity.company.InvitePersonnelEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CreateInviteQrCodeCovenant {

    interface MvpStores {
        /**
         * 获取部门信息
         */
        @GET("/OpenApi/DeptInfo/GetDeptInfoList")
        Call<BaseModel<List<DeptInfoEntity>>> getDeptInfoList(@Query("userId") String userId);

        /**
         * The body is passed as a ready-made RequestBody, so the caller must serialize it to match
         * the declared JSON content type.
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/Employee/InviteUser")
        Call<BaseModel<InvitePersonnelEntity>> inviteUser(@Body RequestBody requestBody);
    }

    interface MvpView extends BaseView {

        void openDepartmentSelector(List<DeptInfoEntity> data);

        void onInviteCreated(InvitePersonnelEntity data);
    }

    interface Presenter {

    }
}
