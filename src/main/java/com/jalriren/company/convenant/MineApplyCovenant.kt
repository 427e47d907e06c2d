/*
 * Declares a view that renders the current user's own applications with a type flag, and the
 * single GET endpoint that loads them as a BasePage of MineApply records keyed by appUserId.
 */
package com.jalriren.company.convenant

import com.belratro.common.base.BasePage
import com.belratro.common.base.BaseView
import com.belratro.common.entity.yg.MineApply
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface MineApplyCovenant {
    interface Presenter {

    }

    interface MvpView: BaseView {
        fun showMyApplyList(entityList: MutableList<MineApply>, type: Boolean)
    }

    interface MvpStores {
        @GET("/OpenApi/ApplyCompanyRecord/GetMyApply")
        @Headers("Content-Type: application/json", "Accept: application/json")
        fun getMyApply(@Query("appUserId") appUserId: String): Call<BasePage<MineApply>>
    }

}
