/*
 * Declares the contract for the lawyer face-to-face call features that LawyerFacePresenter
 * implements: view callbacks for results, presenter requests, and the multipart POST store calls
 * behind them. The call-record list and the order hall both come back wrapped in BasePage, so the
 * presenter can work out whether more pages exist. The online switch and order grabbing return
 * single beans.
 */
package com.garrerix.mvp

import com.garrerix.entity.AcceptOrder
import com.garrerix.entity.AcceptOrderBean
import com.garrerix.entity.AcceptStatesBean
import com.garrerix.entity.FaceLayerInfo
import com.garrerix.entity.LawyerFaceRecord
import com.garrerix.entity.LayerFaceInfo
import com.belratro.common.base.BaseModel
import com.belratro.common.base.BasePage
import com.belratro.common.base.BaseView
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface LawyersFaceCovenant {
    interface MvpView :BaseView{
        /**
         * entend is nullable because the presenter passes null when the extend JSON is empty or
         * cannot be parsed. isAct is passed through from the request unchanged.
         */
        fun faceRecordResult(recordResult:MutableList<LawyerFaceRecord>,entend:FaceLayerInfo?,hasMore:Boolean,isAct:Boolean)
        fun setLayerFaceInfo(entend: LayerFaceInfo?)
        /**
         * status is 1 on success with the returned bean, and 0 with null on any failure.
         */
        fun onSwitchOnLine(status: Int, data: AcceptStatesBean?)
        /**
         * type echoes the value given to Presenter.acceptOrder.
         */
        fun acceptOrderResult(data: AcceptOrderBean?, type: Int)
        /**
         * Receives the page's total count in place of the extend info.
         */
        fun faceResult(recordResult:MutableList<AcceptOrder>,hasMore:Boolean,total:Int)
    }

    interface Presenter{
        fun getFaceRecord(page:Int,pageSize:Int,isAct:Boolean)
        fun getLayerInfo()
        fun onSwitchOnLineStatus()
        fun acceptOrder(call_log_id: String, type: Int)
        fun acceptOrderLayer(page: Int, pageSize: Int, isAct: Boolean)
    }

    interface MvpStores {
        @Multipart
        @POST("/api/lawyer/callLogList")
        //获取面谈通话记录
        fun getFaceRecord(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<BasePage<LawyerFaceRecord>>>
        /**
         * The presenter fills this request with the same parameter builder it uses for the online
         * switch.
         */
        @Multipart
        @POST("/api/call/lawyerInfo")
        fun getLayerInfo(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<LayerFaceInfo>>


        //接单
        @Multipart
        @POST("/api/lawyer/changeSettledStatus")
        fun onSwitchOnLineStatus(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<AcceptStatesBean>>

        @Multipart
        @POST("/api/call/orderGrabbing")
        //抢单
        fun acceptOrder(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<AcceptOrderBean>>

        @Multipart
        @POST("/api/call/callOrderHall")
        fun acceptOrderLayer(@PartMap params: MutableMap<String, RequestBody>): Call<BaseModel<BasePage<AcceptOrder>>>
    }
}
