/*
 * Declares the personnel-details contract: a view that receives a PersonnelDetailsEntity and a
 * Retrofit GET that sends employeeId as a query parameter and returns the entity wrapped in
 * BaseModel.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.company.PersonnelDetailsEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PersonnelDetailsCovenant {
    interface Presenter {
    }

    interface MvpView extends BaseView {

        void showUserDetail(PersonnelDetailsEntity entity);
    }

    interface MvpStores {
        @GET("/OpenApi/Employee/GetUserDetail")
        Call<BaseModel<PersonnelDetailsEntity>> getUserDetail(@Query("employeeId") String employeeId);
    }
}
