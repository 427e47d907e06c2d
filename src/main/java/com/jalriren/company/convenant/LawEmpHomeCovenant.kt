/*
 * Declares an employee home screen's view callbacks and the Retrofit endpoints behind them: two
 * POST list queries, one for contracts to sign and one for rule documents, and a GET for the mark.
 */
package com.jalriren.company.convenant

import com.garrerix.entity.company.RulesSystemEntity
import com.garrerix.entity.company.SigningCenterListEntity
import com.belratro.common.base.BaseModel
import com.belratro.common.base.BaseView
import com.belratro.common.entity.LawCpyStatisticsTop
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface LawEmpHomeCovenant {

    interface MvpView: BaseView {
        /**
         * The list may be null, which the view has to handle alongside the isRefresh flag, and
         * showRulesList follows the same rule.
         */
        fun showSigningCenterList(signingCenterList: List<SigningCenterListEntity>?, isRefresh: Boolean)
        fun showRulesList(rulesList: List<RulesSystemEntity>?, isRefresh: Boolean)
        fun showMark(entity: LawCpyStatisticsTop)
    }

    interface Presenter {

    }

    /**
     * The two POSTs take a caller-built JSON body and return a plain list inside BaseModel rather
     * than a BasePage.
     */
    interface MvpStores {

        /**
         * 签署中心
         */
        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("/OpenApi/ContractTask/GetContractPageList")
        fun getContractPageList(@Body params: RequestBody): Call<BaseModel<List<SigningCenterListEntity>>>

        /**
         * 规章系统
         */
        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("/OpenApi/ContractTask/GetRulesPageList")
        fun getRulesPageList(@Body params: RequestBody): Call<BaseModel<List<RulesSystemEntity>>>

        /**
         * Sends the Kotlin parameter companyId under the userId query key, the same request that
         * LawCompanyHomeCovenant declares.
         */
        @GET("/OpenApi/Statistics/GetMark")
        fun getMark(@Query("userId") companyId: String): Call<BaseModel<LawCpyStatisticsTop>>
    }

}
