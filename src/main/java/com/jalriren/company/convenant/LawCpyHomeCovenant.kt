/*
 * Declares the view callbacks and Retrofit endpoints for a company home screen that checks
 * personal authentication, lists and switches user identities, creates a company, loads employee
 * data and fetches an empty-state animation. Calls keyed by appUserId work on the app account,
 * while identitySwitch and getCompanyEmployee take a userId, and createCompany posts a JSON body
 * and returns a LawUserIdentity.
 */
package com.jalriren.company.convenant

import com.garrerix.entity.CompanyEmployeeEntity
import com.belratro.common.base.BaseModel
import com.belratro.common.base.BaseView
import com.belratro.common.entity.CpyEmptyEntity
import com.belratro.common.entity.LawUserIdentity
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.Objects

interface LawCpyHomeCovenant {

    interface MvpView: BaseView {
        fun showAuthResult(result: Boolean)
        fun showIdentitySwitch(success: Boolean, identity: LawUserIdentity)
        /**
         * Both this callback and showEmptyState accept null, so the view must cope with a missing
         * employee record or a missing empty-state payload.
         */
        fun showCompanyEmployee(employee: CompanyEmployeeEntity?)
        fun showEmptyState(entity: CpyEmptyEntity?)
        /**
         * Takes a MutableList, while getUserIdentityList yields a read-only List, so a caller
         * needs to convert the result before passing it on.
         */
        fun showUserIdentities(identitiesList: MutableList<LawUserIdentity>)
    }

    interface Presenter {

    }

    interface MvpStores {

        @GET("/OpenApi/Company/AccountIsFinishPersonAuth")
        @Headers("Content-Type: application/json", "Accept: application/json")
        fun isAccountFinishPersonAuth(@Query("appUserId") appUserId: String): Call<BaseModel<Boolean>>

        @GET("/OpenApi/Company/IdentitySwitch")
        @Headers("Content-Type: application/json", "Accept: application/json")
        fun identitySwitch(@Query("userId") userId: String): Call<BaseModel<Objects>>

        /**
         * 获取空状态动画
         */
        @GET("/OpenApi/Company/NoEnterpriseGif")
        @Headers("Content-Type: application/json", "Accept: application/json")
        fun getNoEnterpriseGif(): Call<BaseModel<CpyEmptyEntity>>


        /**
         * Unlike the other calls here this is a POST, so its data travels in the request body
         * instead of the query string.
         */
        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("/OpenApi/Company/CreateCompany")
        fun createCompany(@Body params: RequestBody): Call<BaseModel<LawUserIdentity>>

        @GET("/OpenApi/Company/GetUserIdentity")
        @Headers("Content-Type: application/json", "Accept: application/json")
        fun getUserIdentityList(@Query("appUserId") appUserId: String): Call<BaseModel<List<LawUserIdentity>>>

        /**
         * 获取员工信息
         */
        @GET("/OpenApi/Company/GetCompanyEmployee")
        @Headers("Content-Type: application/json", "Accept: application/json")
        fun getCompanyEmployee(@Query("userId") userId: String): Call<BaseModel<CompanyEmployeeEntity>>
    }
}
