/*
 * Declares the contract for the personnel-management screen. The view receives one
 * employee/company record and a list of personnel states. Two Retrofit endpoints fetch them, each
 * wrapped in a BaseModel whose status the presenter checks.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.CompanyEmployeeEntity;
import com.garrerix.entity.company.PersonnelStateEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface PersonnelManageCovenant {
    interface MvpView extends BaseView {
        void showCompanyEmployee(CompanyEmployeeEntity entity);
        void showUserStatusList(List<PersonnelStateEntity> list);
    }

    interface Presenter {}

    interface MvpStores {
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @GET("/OpenApi/Company/GetCompanyEmployee")
        Call<BaseModel<CompanyEmployeeEntity>> getCompanyEmployee(@Query("userId") String userId);

        @GET("/OpenApi/Employee/GetUserStatuzInfo")
        Call<BaseModel<List<PersonnelStateEntity>>> getUserStatusInfo(@Query("userId") String employeeId);
    }
}
