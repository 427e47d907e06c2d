/*
 * Defines the company home screen's view callbacks and the Retrofit endpoints that feed them:
 * mark, archive detail, company statistics, the compliance dashboard, compliance situation and
 * employee data. Five of the six calls are GETs that send one userId query value, and only
 * getArchivesDetail posts a JSON body. Each returned payload type matches a show method's
 * parameter, and the ComplianceInfoEntity list from getComplianceSituation fits the untyped
 * riskEntity list of showComplianceSituation.
 */
package com.jalriren.company.convenant

import com.garrerix.entity.CompanyEmployeeEntity
import com.garrerix.entity.company.ComplianceInfoEntity
import com.belratro.common.base.BaseModel
import com.belratro.common.base.BaseView
import com.belratro.common.entity.ArchivesDetail
import com.belratro.common.entity.LawCpyStatistics
import com.belratro.common.entity.LawCpyStatisticsTop
import com.belratro.common.entity.LawSituation
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface LawCompanyHomeCovenant {

    interface MvpView: BaseView {
        fun showMark(entity: LawCpyStatisticsTop)
        fun showArchivesDetail(entity: ArchivesDetail)
        fun showAppCompanyStatistics(statistics: LawCpyStatistics, isRefresh: Boolean)
        /**
         * The situation parameter is nullable, so the view must handle a missing dashboard
         * payload.
         */
        fun showEnterpriseComplianceDashboard(situation: LawSituation?)
        /**
         * riskEntity is a star-projected list, so the view reads its elements as Any? and must
         * cast them itself.
         */
        fun showComplianceSituation(type: Int, name: String, riskEntity: List<*>)
        fun showCompanyEmployee(employee: CompanyEmployeeEntity)
    }

    interface Presenter {

    }

    interface MvpStores {

        /**
         * The Kotlin parameter is named companyId, but Retrofit sends it under the userId query
         * key.
         */
        @GET("/OpenApi/Statistics/GetMark")
        fun getMark(@Query("userId") companyId: String): Call<BaseModel<LawCpyStatisticsTop>>

        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("/OpenApi/Statistics/ArchivesDetail")
        fun getArchivesDetail(@Body params: RequestBody): Call<BaseModel<ArchivesDetail>>

        @GET("/OpenApi/Statistics/GetAppCompanyStatistics")
        fun getAppCompanyStatistics(@Query("userId") companyId: String): Call<BaseModel<LawCpyStatistics>>

        /**
         * 获取大屏数据
         */
        @GET("/OpenApi/RiskReviewStatistics/GetEnterpriseComplianceDashboard")
        fun getEnterpriseComplianceDashboard(@Query("userId") companyId: String): Call<BaseModel<LawSituation>>

        @GET("/OpenApi/RiskReviewConfig/GetComplianceSituation")
        fun getComplianceSituation(@Query("userId") companyId: String): Call<BaseModel<List<ComplianceInfoEntity>>>

        /**
         * 获取员工信息
         */
        @GET("/OpenApi/Company/GetCompanyEmployee")
        @Headers("Content-Type: application/json", "Accept: application/json")
        fun getCompanyEmployee(@Query("userId") userId: String): Call<BaseModel<CompanyEmployeeEntity>>
    }

}
