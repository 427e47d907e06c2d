/*
 * Pairs a view that renders pages of ApplyJoin records with two Retrofit POST endpoints, and
 * results from getApplyCompanyPage feed showApplyList and showApplyPage.
 */
package com.jalriren.company.convenant

import com.belratro.common.base.BaseModel
import com.belratro.common.base.BasePage
import com.belratro.common.base.BaseView
import com.belratro.common.entity.yg.ApplyJoin
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApplyListCovenant {
    interface Presenter {

    }

    interface MvpView: BaseView {
        fun showApplyList(entityList: MutableList<ApplyJoin>, type: Boolean)
        fun showApplyPage(pageIndex: Int, pageSize: Int, totalCount: Boolean)
    }

    /**
     * Each method returns an unstarted Retrofit Call, and nothing is sent until the caller
     * executes or enqueues it.
     */
    interface MvpStores {
        /**
         * The body is passed through unchanged, so the caller must build JSON that matches the
         * declared content type.
         */
        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("/OpenApi/ApplyCompanyRecord/ApplyCompany")
        fun applyCompany(@Body params: RequestBody): Call<BaseModel<Any>>

        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("/OpenApi/ApplyCompanyRecord/GetApplyCompany")
        fun getApplyCompanyPage(@Body params: RequestBody): Call<BasePage<ApplyJoin>>
    }

}
