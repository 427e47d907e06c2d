/*
 * Declares a view for listing QueryCpy companies and reporting a join outcome, plus the two POST
 * endpoints that supply them: getCompanyList for the list and addApplyCompany for the join
 * request.
 */
package com.jalriren.company.convenant

import com.belratro.common.base.BaseModel
import com.belratro.common.base.BasePage
import com.belratro.common.base.BaseView
import com.belratro.common.entity.yg.QueryCpy
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface JoinCpyCovenant {

    interface Presenter {

    }

    interface MvpView: BaseView {
        fun showCompanyList(dataList: MutableList<QueryCpy>)
        fun showJoinResult(success: Boolean)
    }

    interface MvpStores {
        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("/OpenApi/Company/GetCompanyList")
        fun getCompanyList(@Body params: RequestBody): Call<BasePage<QueryCpy>>

        /**
         * The payload is typed Any, which leaves interpretation of the reply to the caller before
         * it reaches showJoinResult.
         */
        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("/OpenApi/ApplyCompanyRecord/AddApplyCompany")
        fun addApplyCompany(@Body params: RequestBody): Call<BaseModel<Any>>
    }

}
