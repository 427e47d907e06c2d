/*
 * Drives the lawyer face-to-face call screens. Each request follows the same order: build form
 * parameters with IMHttpUtils, pass AppClient.getAppRetrofit() to resetAppStores, then subscribe
 * to one appStores call through an ApiCallback bound to the view. A response counts as success
 * only when status is 1. Any other status is rerouted to that callback's own onFailure with code
 * 1001, so the view receives errors through a single path. mvpView is used everywhere, which is
 * why the constructor attaches it before any method can run.
 */
package com.garrerix.mvp

import android.text.TextUtils
import com.dalrivia.module.ibase.utils.LogTxtUtil
import com.google.gson.Gson
import com.garrerix.entity.AcceptOrder
import com.garrerix.entity.AcceptOrderBean
import com.garrerix.entity.AcceptStatesBean
import com.garrerix.entity.FaceLayerInfo
import com.garrerix.entity.LawyerFaceRecord
import com.garrerix.entity.LayerFaceInfo
import com.garrerix.utils.http.IMHttpUtils
import com.belratro.common.base.AppClient
import com.belratro.common.base.BaseModel
import com.belratro.common.base.BasePage
import com.belratro.common.base.BasePresenter
import com.belratro.common.network.ApiCallback

class LawyerFacePresenter(view: LawyersFaceCovenant.MvpView) :
    BasePresenter<LawyersFaceCovenant.MvpView, LawyersFaceCovenant.MvpStores>(), LawyersFaceCovenant.Presenter {

    init {
        attachView(view)
    }

    override fun getFaceRecord(page: Int, pageSize: Int, isAct: Boolean) {
        mvpView.showLoading()
        // The !! throws NullPointerException if IMHttpUtils returns no map, so the request is
        // never sent in that case.
        val params = IMHttpUtils.getFaceRecord(page, pageSize)
        // Every method here calls resetAppStores before reading appStores, so each request uses
        // whatever client AppClient.getAppRetrofit() returns at that moment.
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.getFaceRecord(params!!), object :
            ApiCallback<BaseModel<BasePage<LawyerFaceRecord>>>(mvpView) {
            override fun onFailure(code: Int, msg: String) {
                mvpView.hide()
                mvpView.showFailToast(msg)
            }

            override fun onSuccess(model: BaseModel<BasePage<LawyerFaceRecord>>) {
                // hide is called only on this branch, because the else branch reaches onFailure,
                // which hides the loading view itself.
                if (model.status == 1) {
                    mvpView.hide()
                    val faceRecord = model.data
                    val mList = mutableListOf<LawyerFaceRecord>()
                    // TextUtils.isEmpty is true for both null and "", which gives a null extend.
                    // Malformed JSON is caught by runCatching and also gives null, so a bad extend
                    // never fails the page.
                    val entend = if (TextUtils.isEmpty(model.data.extend)) null else {
                        runCatching { Gson().fromJson(model.data.extend, FaceLayerInfo::class.java) }.getOrNull()
                    }

                    faceRecord?.data?.let {
                        mList.addAll(it)
                    }
                    // hasMore is true only while current_page < last_page. For example, page 2 of
                    // 3 gives true and page 3 of 3 gives false. A last_page of 0 with current_page
                    // 1 also gives false.
                    mvpView.faceRecordResult(
                        mList,
                        entend,
                        !(model.data.current_page >= model.data.last_page),
                        isAct
                    )
                } else {
                    onFailure(1001, "暂无数据")
                }
            }
        })
    }

    override fun acceptOrderLayer(page: Int, pageSize: Int, isAct: Boolean) {
        val params = IMHttpUtils.acceptOrderParams(page, pageSize)
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.acceptOrderLayer(params!!), object :
            ApiCallback<BaseModel<BasePage<AcceptOrder>>>(mvpView) {
            override fun onFailure(code: Int, msg: String) {
                mvpView.hide()
                mvpView.showFailToast(msg)
            }

            override fun onSuccess(model: BaseModel<BasePage<AcceptOrder>>) {
                // Hides before checking status, so when the status is not 1, onFailure hides a
                // second time before showing its toast.
                mvpView.hide()
                if (model.status == 1) {
                    val faceRecord = model.data
                    val mList = mutableListOf<AcceptOrder>()
                    val entend = if (TextUtils.isEmpty(model.data.extend)) null else {
                        runCatching { Gson().fromJson(model.data.extend, FaceLayerInfo::class.java) }.getOrNull()
                    }
                    faceRecord?.data?.let {
                        mList.addAll(it)
                    }
                    // Unlike faceRecordResult, this callback gets the server's total count and no
                    // extend or isAct.
                    mvpView.faceResult(
                        mList,
                        !(model.data.current_page >= model.data.last_page), model.data.total
                    )
                } else {
                    onFailure(1001, "暂无数据")
                }
            }
        })
    }

    /**
     * Builds its parameters with the same IMHttpUtils builder as onSwitchOnLineStatus, and neither
     * shows nor hides the loading view.
     */
    override fun getLayerInfo() {
        val params = IMHttpUtils.onSwitchOnline()
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.getLayerInfo(params!!), object :
            ApiCallback<BaseModel<LayerFaceInfo>>(mvpView) {
            override fun onFailure(code: Int, msg: String) {
                mvpView.showFailToast(msg)
            }

            override fun onSuccess(model: BaseModel<LayerFaceInfo>) {
                if (model.status == 1) {
                    mvpView.setLayerFaceInfo(model.data)
                } else {
                    onFailure(1001, "暂无数据")
                }
            }
        })
    }

    override fun onSwitchOnLineStatus() {
        mvpView.showLoading()
        val params = IMHttpUtils.onSwitchOnline()
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.onSwitchOnLineStatus(params!!), object :
            ApiCallback<BaseModel<AcceptStatesBean>>(mvpView) {
            // Reports status 0 with null data, so the view's online-status callback fires on every
            // failure, including a non-1 status. Success reports 1 with the returned data.
            override fun onFailure(code: Int, msg: String) {
                mvpView.onSwitchOnLine(0, null)
                mvpView.hide()
                mvpView.showFailToast(msg)
            }

            override fun onSuccess(model: BaseModel<AcceptStatesBean>) {
                if (model.status == 1) {
                    mvpView.hide()
                    mvpView.onSwitchOnLine(1, model.data)
                } else {
                    onFailure(1001, "暂无数据")
                }
            }
        })
    }

    /**
     * type is not sent to the server and is only handed back to acceptOrderResult together with
     * the result.
     */
    override fun acceptOrder(call_log_id: String, type: Int) {
        mvpView.showLoading()
        val params = IMHttpUtils.acceptOrder(call_log_id)
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.acceptOrder(params!!), object :
            ApiCallback<BaseModel<AcceptOrderBean>>(mvpView) {
            override fun onFailure(code: Int, msg: String) {
                mvpView.hide()
                // An empty message falls back to a fixed retry text. Every failure is also written
                // to the text log through LogTxtUtil.
                mvpView.showToast(if (TextUtils.isEmpty(msg)) "抢单异常请重试" else msg)
                LogTxtUtil.writeLog("抢单逻辑 acceptOrderResult  onFailure msg =  $msg", "监测")
            }

            override fun onSuccess(model: BaseModel<AcceptOrderBean>) {
                mvpView.hide()
                if (model.status == 1) {
                    mvpView.acceptOrderResult(model.data, type)
                } else {
                    onFailure(1001, "抢单异常请重试")
                }
            }
        })

    }
}
