/*
 * Declares a smaller contract for the text service screen, with three view callbacks paired to
 * three presenter requests and three multipart store calls. Each store call posts to the same
 * endpoint as the matching ConsultQuestionCovenant method.
 */
package com.garrerix.mvp

import com.garrerix.entity.ClickConsultEntity
import com.garrerix.entity.group.GroupDetailEntity
import com.belratro.common.base.BaseModel
import com.belratro.common.base.BaseView
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface TextMakeCovenant {
    interface MvpView : BaseView {
        fun getTextService(data: ClickConsultEntity?)
        fun onGetGroupDetailSuccess(detail: GroupDetailEntity)
        fun onSendGroupMsgSuccess(data: Any?, success: Boolean)
    }

    interface Presenter {
        /**
         * Takes only the type, unlike the ConsultQuestionCovenant variant, which also takes a list
         * of selected questions.
         */
        fun getTextService(type: Int)
        fun getGroupDetail(id: String)
        fun sendGroupMsg(groupID: String, textContent: String)
    }

    interface MvpStores {
        /**
         * The params map and the returned Call are both declared nullable here, so Kotlin callers
         * must null-check the Call before using it.
         */
        @Multipart
        @POST("/im/group.group/detail")
        fun getGroupDetail(@PartMap params: MutableMap<String, RequestBody>?): Call<BaseModel<GroupDetailEntity>>?

        @Multipart
        @POST("/im/service_group/send_group_msg")
        fun sendGroupMsg(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<Any>>

        @Multipart
        @POST("/api/group.ConsultationType/ClickServer")
        fun getTextService(@PartMap params: MutableMap<String, RequestBody>?): Call<BaseModel<ClickConsultEntity>>?
    }
}
