/*
 * Declares a company management view that lists user identities and reports deletions, and the GET
 * endpoints behind it: load identities by appUserId, switch identity, and delete either a company
 * or an employee.
 */
package com.jalriren.company.convenant

import com.belratro.common.base.BaseModel
import com.belratro.common.base.BaseView
import com.belratro.common.entity.LawUserIdentity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import java.util.Objects

interface MineCpyMaCovenant {

    interface Presenter {

    }

    interface MvpView : BaseView {
        fun showUserIdentityList(dataList: MutableList<LawUserIdentity>?, isRefresh: Boolean)
        fun showDeleteResult(code: Int, success: Boolean)
    }

    interface MvpStores {

        /**
         * 删除企业
         */
        @GET("/OpenApi/Company/Delete")
        @Headers("Content-Type: application/json", "Accept: application/json")
        fun deleteCompany(@Query("userId") id: String): Call<BaseModel<Any>>

        /**
         * Same endpoint and signature as in LawCpyHomeCovenant, returning a read-only List while
         * showUserIdentityList takes a nullable MutableList.
         */
        @GET("/OpenApi/Company/GetUserIdentity")
        @Headers("Content-Type: application/json", "Accept: application/json")
        fun getUserIdentityList(@Query("appUserId") appUserId: String): Call<BaseModel<List<LawUserIdentity>>>

        @GET("/OpenApi/Company/IdentitySwitch")
        @Headers("Content-Type: application/json", "Accept: application/json")
        fun identitySwitch(@Query("userId") userId: String): Call<BaseModel<Objects>>

        /**
         * The Kotlin parameter is named userId, but Retrofit sends it as employeeId.
         */
        @GET("/OpenApi/Employee/Delete")
        @Headers("Content-Type: application/json", "Accept: application/json")
        fun deleteEmployee(@Query("employeeId") userId: String): Call<BaseModel<Any>>
    }

}
