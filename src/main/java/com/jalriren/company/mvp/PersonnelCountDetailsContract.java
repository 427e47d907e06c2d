/*
 * Declares the employee-info screen's contract: a view that receives a PersonnelEmployeeInfoEntity
 * and a Retrofit GET with JSON headers. The GET sends the user id under the query key appuserId
 * and wraps the reply in BaseModel.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.PersonnelEmployeeInfoEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface PersonnelCountDetailsContract {

    interface Presenter {
    }

    interface MvpView extends BaseView {

        void showEmployeeInfo(PersonnelEmployeeInfoEntity entity);
    }

    interface MvpStores {
        @GET("/OpenApi/Company/GetCompanyEmployeeInfo")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<BaseModel<PersonnelEmployeeInfoEntity>> getCompanyEmployeeInfo(@Query("appuserId") String userId);
    }
}
