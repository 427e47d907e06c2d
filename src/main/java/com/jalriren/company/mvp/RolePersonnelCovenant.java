/*
 * Declares the contract for the role personnel screen. The view receives a personnel list with a
 * page flag and an error model, plus plain messages. The list is fetched by POSTing a JSON body,
 * and permission is removed by an employeeId query.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.company.PersonnelListEntity;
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

public interface RolePersonnelCovenant {
    interface MvpView extends BaseView {
        /**
         * The presenter passes a null list and a filled errorModel on failure, and a null
         * errorModel on success.
         */
        void showPersonnelList(List<PersonnelListEntity> list, boolean isFirstPage, BaseModel errorModel);
        void showMessage(String message);
    }

    interface Presenter {}

    interface MvpStores {
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/Employee/GetUserInfoList")
        Call<BaseModel<List<PersonnelListEntity>>> getUserInfoList(@Body RequestBody requestBody);

        @GET("/OpenApi/Employee/RemovePermission")
        Call<BaseModel<Object>> removePermission(@Query("employeeId") String employeeId);
    }
}
