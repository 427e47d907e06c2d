/*
 * Backs a face-to-face lawyer grabbing screen. The audio and video click handlers drop fast repeat
 * clicks and log out when the stored login check fails. Otherwise they post a Task into
 * actionProvider, and whoever observes it runs the Task with a FragmentActivity to open the
 * grabbing call page with callType 1 or 2. getLawyerInfo sends the call log id through
 * postLawyerInfoRequest, using the shared PostRequestConfigurer setup. It then maps the reply and
 * the grabbing record into a LawyerFaceNotifyEvaluateEvent. The returned LiveData gets that event
 * on success or null on any failure.
 */
package com.tencent.liteav.ui.vm

import com.belratro.common.utils.nav.navigate
import android.app.Application
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import com.drake.net.scope.AndroidScope
import com.dalrivia.module.ibase.utils.ClickUtils
import com.belratro.common.base.mv.BaseViewModel
import com.belratro.common.entity.bean.FaceLawyerGrabbing
import com.belratro.common.network.vm.UrlConfig
import com.belratro.common.network.vm.converter.GsonConverter
import com.belratro.common.utils.SerializableSpTools
import com.belratro.common.utils.Task
import com.belratro.common.utils.UserUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.therouter.router.Navigator

class LawyerFaceToFaceGrabbingViewModel(application: Application) :
    BaseViewModel(application) {

    /**
     * Each click stores a new Task here; the ViewModel holds no activity, so navigation waits
     * until an observer runs the Task with one.
     */
    val actionProvider: MutableLiveData<Task<FragmentActivity>> = MutableLiveData()
    /**
     * Starts false and is exposed through isLand as the same object.
     */
    private val _isLand = ObservableBoolean(false)
    val isLand: ObservableBoolean get() = _isLand
    fun onAudioClick(view: View) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        // If the stored login check fails, the user is logged out and no Task is posted.
        val user = SerializableSpTools.isLogin()
        if (!user) {
            UserUtils.logout()
            return
        }
        // Navigation happens when the Task is run, not at click time, so the login-expiry check in
        // openAudioCallPage runs at that later moment.
        actionProvider.value =
            Task { activity -> openAudioCallPage(activity) }
    }

    fun onVideoClick(view: View) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        val user = SerializableSpTools.isLogin()
        if (!user) {
            UserUtils.logout()
            return
        }
        actionProvider.value =
            Task { activity -> openVideoCallPage(activity) }
    }


    /**
     * Returns a fresh LiveData at once; it is filled later from inside the request scope, either
     * with the mapped event or with null.
     */
    fun getLawyerInfo(
        callLogId: String,
        grabbing: FaceLawyerGrabbing
    ): LiveData<LawyerFaceNotifyEvaluateEvent> {
        val userInfo = MutableLiveData<LawyerFaceNotifyEvaluateEvent>()
        // The event is built only after await returns, so no partial value is ever posted.
        val request = scopeNetLife {
            val lawyerInfoBean = NetDeferred(
                postLawyerInfoRequest(
                    url = UrlConfig.URL_FBW_GET_LAWYER_INFO,
                    block = PostRequestConfigurer(callLogIdRequestConfigurer(callLogId))
                )
            ).await()
            val info = LawyerFaceNotifyEvaluateEvent().apply {
                type = 0
                lawyerId = lawyerInfoBean.lawyer_id
                name = lawyerInfoBean.lawyer_name
                goodRate = lawyerInfoBean.good_rate
                // A missing callType falls back to 2, the same value setVideoCallType passes.
                callState = grabbing.callType ?: 2
                // An avatar that already starts with http is kept; any other value, such as a.png,
                // is appended to the upload base.
                userAvatar =
                    if (lawyerInfoBean.lawyer_avatar?.startsWith("http") == true) lawyerInfoBean.lawyer_avatar else "https://files.example/uploads/${lawyerInfoBean.lawyer_avatar}"
                uniqueCode = grabbing.call_log_id
            }
            userInfo.value = info
        }
        // Any failure in the scope, whether network, conversion or mapping, ends in
        // lawyerInfoErrorHandler.
        request.catch { error -> lawyerInfoErrorHandler(userInfo, error) }
        return userInfo
    }

    companion object {

        private fun Navigator.setAudioCallType() {
            withInt("callType", 1)
        }

        private fun Navigator.setVideoCallType() {
            withInt("callType", 2)
        }

        /**
         * The throwable is not inspected, so every failure reaches observers as the same null
         * value.
         */
        private fun AndroidScope.lawyerInfoErrorHandler(
            data: MutableLiveData<LawyerFaceNotifyEvaluateEvent>,
            e: Throwable
        ) {
            data.value = null
        }

        private fun openVideoCallPage(activity: FragmentActivity) {
            // A stored login while the IM SDK is not logged in counts as expired: log out, show a
            // toast and skip navigation.
            if (SerializableSpTools.isLogin() && V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED) {
                UserUtils.logout()
                ToastUtil.toastShortMessage("登录已过期，请手动退出账号，重新登录")
                return
            }
            // The audio page uses the same route; only the callType extra differs.
            navigate("/tuikit_live/LawyerFaceCallGrabbingActivity") {
                setVideoCallType()
            }
        }

        private fun openAudioCallPage(activity: FragmentActivity) {
            if (SerializableSpTools.isLogin() && V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED) {
                UserUtils.logout()
                ToastUtil.toastShortMessage("登录已过期，请手动退出账号，重新登录")
                return
            }
            navigate("/tuikit_live/LawyerFaceCallGrabbingActivity") {
                setAudioCallType()
            }
        }

        /**
         * 通过callLogId获取律师信息
         * */
        private fun callLogIdRequestConfigurer(callLogId: String): (BodyRequest.() -> Unit) {
            return {
                // If there is no auth info, an empty appid is sent.
                partBody.addFormDataPart("appid", SerializableSpTools.getAuthInfo()?.appid ?: "")
                partBody.addFormDataPart("call_log_id", callLogId)
                // This runs after PostRequestConfigurer sets its own converter, so this converter,
                // with the false flag, is the one used.
                converter = GsonConverter(false, code = "status", message = "msg")
            }
        }
    }
}
