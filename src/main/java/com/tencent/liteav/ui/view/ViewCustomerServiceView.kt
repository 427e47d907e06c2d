/*
 * Matches the user with a customer service agent by polling the server, then hands the matched
 * agent to the host through onStartCall. searchLawyer cancels any earlier job, posts the form
 * fields and branches on the result: code 200 starts the call, code 102 ends the search, and any
 * other code polls again after two seconds. Request errors retry after two seconds until
 * callErrorNun reaches 3. updateState keeps the binding flag and the onUpDateSartState callback in
 * step.
 */
package com.tencent.liteav.ui.view

import com.belratro.common.utils.toast
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import com.drake.net.scope.AndroidScope
import com.drake.net.utils.scopeNetLife
import com.dalrivia.module.ibase.utils.runMainDelay
import com.belratro.common.base.mv.BaseBindView
import com.belratro.common.entity.bean.FaceLawyerBean
import com.belratro.common.network.vm.HiResponse
import com.belratro.common.network.vm.NetApiProvider
import com.belratro.common.network.vm.UrlConfig
import com.belratro.common.utils.SerializableSpTools
import com.tencent.liteav.login.UserModel
import com.tencent.qcloud.tim.tuikit.live.R
import com.tencent.qcloud.tim.tuikit.live.databinding.ViewCustomerSeriviceBinding
import kotlinx.coroutines.delay

class ViewCustomerServiceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseBindView<ViewCustomerSeriviceBinding>(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int = R.layout.view_customer_serivice

    /**
     * Retry counter shared by the polling and error paths; it is reset to 0 when a definite answer
     * arrives or the error limit is hit.
     */
    var callErrorNun = 0
    var mType = 1
    var lawyerJob: AndroidScope? = null
    var onStartCall: ((UserModel) -> Unit)? = null
    var onUpDateSartState: ((Boolean) -> Unit)? = null

    init {
        mBinding?.isLand = false
        mBinding?.isStart = true
        onUpDateSartState?.invoke(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        mBinding?.isLand = false
    }

    fun searchLawyer(mType: Int, uuid: String) {
        updateState(true)
        this.mType = mType
        // Each poll or retry replaces the job, so only the latest request stays alive.
        lawyerJob?.cancel()
        lawyerJob = scopeNetLife {
            val responseData = with(NetApiProvider) {
                postIMAsync<HiResponse<FaceLawyerBean>>(UrlConfig.URL_FBW_FACE_TO_FACE_INIT) {
                    val info = SerializableSpTools.getAuthInfo()
                    partBody.addFormDataPart("appid", info?.appid ?: "")
                    partBody.addFormDataPart("type", mType.toString())
                    partBody.addFormDataPart("match_type", "2")
                    partBody.addFormDataPart("unique_code", uuid)
                }
            }.await()
            // A status other than 1 shows the server message and ends the search without calling
            // updateState(false).
            if (responseData.status != 1) {
                toast(responseData.showMsg)
                callErrorNun = 0
                return@scopeNetLife
            }
            if (responseData.data?.code == 102) {
                callErrorNun = 0
                updateState(false)
                return@scopeNetLife
            }
            if (responseData.data?.code == 200) {
                //匹配成功
                callErrorNun = 0
                onStartCall?.invoke(UserModel().apply {
                    this.userId = responseData.data?.call_user_id
                    this.userName = "示例平台 客服"
                    // A relative path gets the upload host prefixed, so "a.png" becomes
                    // ".../uploads/a.png"; a null avatar makes the comparison not equal false, so
                    // null is kept.
                    this.userAvatar = if (responseData.data?.lawyer_avatar?.startsWith("http") == false) {
                        "https://files.example/uploads/${responseData.data?.lawyer_avatar}"
                    } else {
                        responseData.data?.lawyer_avatar
                    }
                    this.lawyerId = responseData.data?.lawyer_id
                    this.lawyerGoodRate = responseData.data?.good_rate
                    this.isLawyer = false
                    this.callLogId = responseData.data?.call_log_id
                })
                return@scopeNetLife
            }
            // No match yet: poll again after a short pause
            delay(2000)
            callErrorNun++
            searchLawyer(this@ViewCustomerServiceView.mType, uuid)
        }.catch {
            // Polls also raise the counter, so after three unmatched polls a single error stops
            // the search.
            if (callErrorNun >= 3) {
                callErrorNun = 0
                updateState(false)
                lawyerJob?.cancel()
                lawyerJob = null
                return@catch
            }
            runMainDelay(2000L) {
                callErrorNun++
                searchLawyer(this@ViewCustomerServiceView.mType, uuid)
            }
        }
    }

    /**
     * Updates the bound view state and notifies the host with the same value.
     */
    fun updateState(isStart: Boolean) {
        mBinding?.isStart = isStart
        onUpDateSartState?.invoke(isStart)
    }
}
