/*
 * Sends three fire-and-forget form posts to fixed endpoints: publish an order, cancel one, and
 * report a log string. Each call starts its own network scope and builds a multipart body carrying
 * the stored auth appid, or an empty string when none is stored. Each reads the reply through a
 * converter keyed on "status" and "msg", then discards any error, so callers get no result or
 * failure signal.
 */
package com.belratro.common.utils.nav

import com.drake.net.utils.scopeNet
import com.belratro.common.network.vm.NetApiProvider
import com.belratro.common.network.vm.UrlConfig
import com.belratro.common.network.vm.converter.GsonConverter
import com.belratro.common.utils.Logger
import com.belratro.common.utils.SerializableSpTools
import kotlin.jvm.JvmStatic

object FaceUtils {

    /**
     * Sent as "unique_code" by upLoadLog, so set it before calling that; an empty string is sent
     * while it is null.
     */
    var unitCode: String? = null   //单位编号
    
    /**
     * 发布订单
     */
    @JvmStatic
    fun publishOrder() {
        // The empty catch swallows request and conversion failures, so a failed publish is silent.
        scopeNet {
            with(NetApiProvider) {
                postIMAsync<Any>(UrlConfig.URL_FBW_PUBLISH_ORDER) {
                    partBody.addFormDataPart("appid", SerializableSpTools.getAuthInfo()?.appid ?: "")
                    partBody.addFormDataPart("type", "2")
                    // Success is read from the "status" key, and the message from "msg".
                    converter = GsonConverter(false, code = "status", message = "msg")
                }.await()
            }
        }.catch { }
    }

    /**
     * 取消订单
     */
    @JvmStatic
    fun cancelOrder() {
        scopeNet {
            with(NetApiProvider) {
                postIMAsync<Any>(UrlConfig.URL_FBW_CANCEL_ORDER) {
                    partBody.addFormDataPart("appid", SerializableSpTools.getAuthInfo()?.appid ?: "")
                    partBody.addFormDataPart("type", "2")
                    converter = GsonConverter(false, code = "status", message = "msg")
                }.await()
            }
        }.catch { }
    }

    /**
     * 上报数据
     */
    @JvmStatic
    fun upLoadLog(info: String) {
        scopeNet {
            with(NetApiProvider) {
                postIMAsync<Any>(UrlConfig.URL_FBW_CALL_FAILED_BACK) {
                    val lawyerToken = SerializableSpTools.getAuthInfo()?.appid ?: ""
                    Logger.i("lawyerToken", lawyerToken)
                    partBody.addFormDataPart("appid", SerializableSpTools.getAuthInfo()?.appid ?: "")
                    partBody.addFormDataPart("unique_code", unitCode ?: "")
                    // The info string is passed through the JSON encoder rather than sent raw, and
                    // "{}" is used only when the encoder returns null.
                    partBody.addFormDataPart("other_content", gsonDecoder.toJson(info) ?: "{}")
                    converter = GsonConverter(false, code = "status", message = "msg")
                }.await()
            }
        }.catch { }
    }
}
