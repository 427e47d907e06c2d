/*
 * Starts a lawyer video-call match and turns the server's answer into one of three callbacks:
 * start a call with a built UserModel, no lawyer online, or no matching service. There are two
 * entry points: one takes an already fetched FaceLawyerBean, and the other posts a signed form
 * request itself. The network path builds multipart fields, collects every form and text part into
 * a map, signs that map and sends it. On a request failure it retries on a 2-second delay until
 * callErrorNun reaches 3. Every reported outcome resets callErrorNun.
 */
package com.tencent.liteav.ui.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import com.drake.net.Post
import com.drake.net.okhttp.trustSSLCertificate
import com.drake.net.request.BodyRequest
import com.drake.net.scope.AndroidScope
import com.drake.net.utils.scopeNetLife
import com.dalrivia.module.ibase.BaseApplication
import com.dalrivia.module.ibase.utils.runMainDelay
import com.belratro.common.base.mv.BaseBindView
import com.belratro.common.entity.bean.FaceLawyerBean
import com.belratro.common.network.vm.HiResponse
import com.belratro.common.network.vm.NetApiProvider
import com.belratro.common.network.vm.UrlConfig
import com.belratro.common.network.vm.converter.GsonConverter
import com.belratro.common.utils.AppUtils
import com.belratro.common.utils.Logger
import com.belratro.common.utils.SerializableSpTools
import com.belratro.common.utils.toast
import com.tencent.liteav.login.UserModel
import com.tencent.qcloud.tim.tuikit.live.R
import com.tencent.qcloud.tim.tuikit.live.databinding.ViewCallingBinding
import okio.Buffer

/**
 * 正在呼叫
 */
class ViewCallIngView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseBindView<ViewCallingBinding>(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int = R.layout.view_calling

    /**
     * Called only for result code 200; the UserModel it receives always has isLawyer set to true.
     */
    var onStartCall: ((UserModel) -> Unit)? = null

    var onNoMatchCall: (() -> Unit)? = null

    var onNoServiceCall: (() -> Unit)? = null

    /**
     * Holds the last search type so a delayed retry repeats the same kind of search.
     */
    var mType = 1

    init {
        // The landscape flag is cleared here and again after every configuration change, so the
        // binding always stays in portrait mode.
        mBinding?.isLand = false
    }

    var currentLawyerId: String? = null

    /**
     * 200,匹配成功
     * 101.未找到在线律师
     * 102.未找到匹配的律师服务
     */
    fun searchLawyer(bean: FaceLawyerBean) {
        // The id is recorded before the code is checked, so a 101 or 102 result also overwrites
        // it.
        currentLawyerId = bean.lawyer_id
        when (bean.code) {
            101 -> {
                // Failure outcomes are dispatched on the main thread after 500 ms, while a 200
                // result is dispatched at once.
                runMainDelay(500) {
                    callErrorNun = 0
                    onNoMatchCall?.invoke()
                }
            }

            102 -> {
                runMainDelay(500) {
                    callErrorNun = 0
                    onNoServiceCall?.invoke()
                }
            }
            200 -> {
                callErrorNun = 0
                onStartCall?.invoke(
                    UserModel().apply {
                        userId = bean.call_user_id
                        userName = bean.lawyer_name
                        userAvatar = if (bean.lawyer_avatar != null && !bean.lawyer_avatar!!.startsWith("http"))
                            "https://files.example/uploads/" + bean.lawyer_avatar else bean.lawyer_avatar
                        lawyerFirmName = bean.lawyer_firm_name
                        lawyerId = bean.lawyer_id
                        lawyerGoodRate = bean.good_rate
                        isLawyer = true
                        callLogId = bean.call_log_id
                    })
            }
            else -> {
                runMainDelay(500) {
                    callErrorNun = 0
                    onNoMatchCall?.invoke()
                }
            }
        }
    }

    /**
     * 直接搜索律师   AndroidScope
     */
    var lawyerJob: AndroidScope? = null
    /**
     * Counts consecutive failed requests, and every outcome that reaches a callback resets it to
     * 0.
     */
    var callErrorNun = 0
    fun searchLawyer(type: Int, uuid: String) {
        mType = type
        // Only one network search is active at a time, because a new call cancels the previous
        // scope before it starts another.
        lawyerJob?.cancel()
        lawyerJob = scopeNetLife {
            val response = Post<HiResponse<FaceLawyerBean?>>(UrlConfig.URL_FBW_FACE_TO_FACE_INIT) {
                setClient { trustSSLCertificate() }
                converter = GsonConverter(true, code = "status", message = "msg")
                param("version_number", AppUtils.appVersionName())
                param("AndroidVersion", AppUtils.systemVersion())
                param("DeviceBrand", AppUtils.deviceBrand() + ":" + AppUtils.systemModel())
                param("edition", AppUtils.appVersionName())
                param("system", "android")
                param("channel", "android")
                param("source", BaseApplication.getChannel(BaseApplication.getInstances().packageName))
                // 秒级时间戳
                val timestamp = if (System.currentTimeMillis() >= 10L) {
                    // Keeps the first 10 digits of the millisecond clock, so 1234567890123 becomes
                    // "1234567890". This value goes in the query string and is therefore not part
                    // of the signed map.
                    System.currentTimeMillis().toString().substring(0, 10)
                } else {
                    "0"
                }
                setQuery("timestamp", timestamp)
                // This must run before the collection below, so that these multipart fields end up
                // in the signed map.
                addSearchFormFields(type, uuid, this)

                // 收集表单与 multipart 参数用于签名
                val map = HashMap<String, String>()
                Logger.i(NetApiProvider.TAG, "formBody = " + formBody.build().size)
                if (formBody.build().size > 0) {
                    val formData = formBody.build()
                    for (i in 0 until formData.size) {
                        Logger.i(
                            NetApiProvider.TAG,
                            "\u6253\u5370\u8868\u5355\u53c2\u6570formBody key = " + formData.name(i) + ", value = " + formData.value(i)
                        )
                        map[formData.name(i)] = formData.value(i)
                    }
                }
                val parts = runCatching { partBody.build().parts }.getOrNull()
                if (parts != null && parts.isNotEmpty()) {
                    for (part in parts) {
                        val headers = part.headers ?: continue
                        // Takes the quoted name: a header of form-data; name="type" splits into
                        // "type".
                        val name = headers["Content-Disposition"]
                            ?.split("name=\"")?.getOrNull(1)
                            ?.split("\"")?.getOrNull(0)
                        if (name != null) {
                            // A part whose body cannot be read is left out of the map; the
                            // placeholder text is only printed.
                            val value: Any = try {
                                val buffer = Buffer()
                                part.body.writeTo(buffer)
                                val text = buffer.readUtf8()
                                map[name] = text
                                Logger.i(
                                    NetApiProvider.TAG,
                                    "\u6253\u5370\u8868\u5355\u53c2\u6570partBody key = $name , value = $text"
                                )
                            } catch (e: Exception) {
                                "\u65e0\u6cd5\u89e3\u6790\u7684\u4e8c\u8fdb\u5236\u6570\u636e"
                            }
                            println("Multipart \u666e\u901a\u5b57\u6bb5\uff1a$name = $value")
                        }
                    }
                }
                Logger.i("wanneng_sign", NetApiProvider.getSignature(map))
                // The sign is computed from the map before it is added, so the sign itself is
                // never among the signed values.
                param("sign", NetApiProvider.getSignature(map))
            }.await()
            // Status 1 means the server answered normally, and data.code then selects the callback
            // the same way as the bean overload. Any other status shows the server message and is
            // reported as no match.
            if (response.status == 1) {
                when (response.data?.code) {
                    101 -> {
                        callErrorNun = 0
                        onNoMatchCall?.invoke()
                    }
                    102 -> {
                        callErrorNun = 0
                        onNoServiceCall?.invoke()
                    }
                    200 -> {
                        callErrorNun = 0
                        currentLawyerId = response.data?.lawyer_id
                        onStartCall?.invoke(
                            UserModel().apply {
                                userId = response.data?.call_user_id
                                userName = response.data?.lawyer_name
                                userAvatar = if (response.data?.lawyer_avatar != null && !response.data?.lawyer_avatar.toString().startsWith("http"))
                                    "https://files.example/uploads/" + response.data?.lawyer_avatar else response.data?.lawyer_avatar
                                lawyerFirmName = response.data?.lawyer_firm_name
                                lawyerId = response.data?.lawyer_id
                                lawyerGoodRate = response.data?.good_rate
                                isLawyer = true
                                callLogId = response.data?.call_log_id
                            })
                    }
                    else -> {
                        callErrorNun = 0
                        onNoMatchCall?.invoke()
                    }
                }
            } else {
                toast(response.showMsg)
                callErrorNun = 0
                onNoMatchCall?.invoke()
            }
        }.catch {
            // Attempts run with the count at 0, 1, 2 and 3, which makes four requests in all. A
            // failure with the count at 3 stops retrying and reports no match.
            if (callErrorNun >= 3) {
                callErrorNun = 0
                onNoMatchCall?.invoke()
                lawyerJob?.cancel()
                lawyerJob = null
            } else {
                val scope = this
                runMainDelay(2000) {
                    // The retry fires only if no newer search has replaced this scope during the
                    // 2-second wait.
                    if (lawyerJob === scope) {
                        callErrorNun += 1
                        searchLawyer(mType,uuid)
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        mBinding?.isLand = false
    }


    /**
     * appid falls back to an empty string when no auth info is stored, and match_type is always
     * "1".
     */
    private fun addSearchFormFields(type: Int, uuid: String, request: BodyRequest) {
        request.partBody.apply {
            addFormDataPart("appid", SerializableSpTools.getAuthInfo()?.appid ?: "")
            addFormDataPart("type", type.toString())
            addFormDataPart("match_type", "1")
            addFormDataPart("unique_code", uuid)
        }
    }
}
