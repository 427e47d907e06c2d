/*
 * Declares the contract for a consultation screen in three parts: MvpView holds the callbacks that
 * receive results, Presenter lists the requests the screen can trigger, and MvpStores maps each
 * request to a Retrofit POST call. Every Presenter method returns Unit, so any result has to reach
 * the screen through an MvpView method. Most store calls send multipart form maps.
 * getWorkOrderProgress sends a raw JSON body, and getTextType sends no parameters at all.
 */
package com.garrerix.mvp

import com.garrerix.entity.ClickConsultEntity
import com.garrerix.entity.SelectQuestionEntity
import com.garrerix.entity.WorkOrderProgressDataEntity
import com.garrerix.entity.group.GroupDetailEntity
import com.garrerix.entity.select_question.OwnerServer
import com.garrerix.entity.select_question.SelectQuestionTypeEntity
import com.garrerix.entity.text_service.TextServiceTypeEntity
import com.belratro.common.base.BaseFragment
import com.belratro.common.base.BaseModel
import com.belratro.common.base.BasePage
import com.belratro.common.base.BaseView
import com.belratro.common.entity.BannerBean
import com.belratro.common.entity.LawyerInfoBean
import com.belratro.common.entity.SetMealEntity
import com.tencent.imsdk.v2.V2TIMGroupInfo
import kotlin.jvm.JvmSuppressWildcards
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface ConsultQuestionCovenant {
    interface MvpView : BaseView {
        /**
         * Receives a plain nullable list, while the matching store call returns a paged BasePage
         * wrapper, so the list has to be unwrapped before this callback runs.
         */
        fun getConsultQuestionType(list: MutableList<SelectQuestionTypeEntity>?)

        fun setOwnerServiceData(ownerServer: OwnerServer?)
        fun setJoinGroupData(t: List<V2TIMGroupInfo>?)
        fun managerJoinGroupResult(isJoin: Boolean)

        // 文字服务类型
        fun getTextType(list: MutableList<TextServiceTypeEntity>)

        fun getWorkOrderProgress(data: WorkOrderProgressDataEntity)

        fun getTextService(result: ClickConsultEntity)

        fun onSendGroupMsgSuccess(data: Any?, b: Boolean)

        //获取VIP信息
        fun onGetVipInfoSuccess(baseModel: BaseModel<SetMealEntity>)

        //获取Banner信息
        fun onGetIndexDataSuccess(baseModel: BaseModel<MutableList<BannerBean>>)

        //Banner点击统计
        fun onBannerClickSuccess(baseModel: BaseModel<Any>)

        fun onGetGroupDetailSuccess(detailEntity: GroupDetailEntity)

        /**
         * Extended overload whose extra parameters mirror those of the second
         * Presenter.getGroupDetail, so the caller's context can come back together with the
         * fetched detail.
         */
        fun onGetGroupDetailSuccess(
            detailEntity: GroupDetailEntity,
            lawyerInfo: LawyerInfoBean,
            from: String,
            type: Int,
            messageType: Int
        )
    }

    interface Presenter {
        fun getConsultQuestionType()
        fun getConsultOwnerServer(service_id: String)
        /**
         * No MvpStores method corresponds to this request, and it takes the hosting fragment as an
         * argument.
         */
        fun onLineContract(ownerServer: OwnerServer?, fragment: BaseFragment)
        fun getJoinGroupList()
        fun managerJoinGroup(hashmap: Map<String, RequestBody>)
        /**
         * Takes the ids as a list, but the store call expects a prepared JSON RequestBody, so the
         * ids must be serialized before the call.
         */
        fun getWorkOrderProgress(orderIds: MutableList<String>)

        fun getTextType()
        fun sendGroupMsg(groupID: String, textContent: String)
        /**
         * Unlike TextMakeCovenant.getTextService, this variant also takes a nullable list of
         * selected questions next to the type.
         */
        fun getTextService(
            type: Int,
            orderid: MutableList<SelectQuestionEntity>?
        )

        /**
         * These requests take read-only Maps, but the store methods declare MutableMap, so the
         * caller has to supply a mutable map when forwarding them.
         */
        fun getVipInfo(hashMap: Map<String, RequestBody>)
        fun getIndexData()
        fun bannerClick(params: Map<String, RequestBody>)
        fun lawUserLog(params: Map<String, RequestBody>)

        fun getGroupDetail(id: String)
        fun getGroupDetail(
            lawyerInfo: LawyerInfoBean,
            from: String,
            type: Int,
            messageType: Int
        )
    }

    interface MvpStores {
        /**
         * Every path here starts with a slash, so Retrofit resolves it against the host of the
         * base URL and drops any path part of that base URL.
         */
        @Multipart
        @POST("/api/group.ConsultationType/getData")
        fun getConsultQuestionType(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<BasePage<SelectQuestionTypeEntity>>>

        @Multipart
        @POST("/api/group.Group/getFromOwnerServer")
        fun getConsultOwnerServer(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<OwnerServer>>

        /**
         * JvmSuppressWildcards keeps the generated Java signature free of wildcard types, which
         * Retrofit's reflection does not accept in parameter types.
         */
        @Multipart
        @POST("/api/group.Group/ManagerJoinGroup")
        @JvmSuppressWildcards
        fun managerJoinGroup(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<Any>>

        /**
         * This is the only store call here that is not multipart: the explicit headers declare
         * JSON, and the body is sent as given.
         */
        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("/api/OrderService/WorkOrder/AppUserGetWorkOrderProgress")
        fun getWorkOrderProgress(@Body requestBody: RequestBody): Call<BaseModel<WorkOrderProgressDataEntity>>

        @POST("/api/group.ConsultationType/getTextTypeData")
        fun getTextType(): Call<BaseModel<BasePage<TextServiceTypeEntity>>>

        @Multipart
        @POST("/im/service_group/send_group_msg")
        fun sendGroupMsg(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<Any>>

        /**
         * Posts to the same endpoint as TextMakeCovenant.getTextService, but here the map and the
         * Call are both non-null.
         */
        @Multipart
        @POST("/api/group.ConsultationType/ClickServer")
        fun getTextService(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<ClickConsultEntity>>


        @Multipart
        @POST("/index.php/api/member/getUserInfo")
        fun getVipInfo(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<SetMealEntity>>

        @Multipart
        @POST("/index.php/api/lawBanner/getList")
        fun getIndexData(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<MutableList<BannerBean>>>

        @Multipart
        @POST("/index.php/api/bannerClick")
        @JvmSuppressWildcards
        fun bannerClick(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<Any>>

        /**
         * Unlike the other store methods, the map values are declared nullable here.
         */
        @Multipart
        @POST("/api/group.group/setUserLog")
        @JvmSuppressWildcards
        fun lawUserLog(@PartMap params: MutableMap<String, RequestBody?>): Call<BaseModel<Any>>

        @Multipart
        @POST("/im/group.group/detail")
        @JvmSuppressWildcards
        fun getGroupDetail(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<GroupDetailEntity>>
    }
}
