/*
 * Proceeds with each request and, on certificate failures, shows an SSL update dialog and
 * rethrows. It then parses the response body as a JSON object. A missing-token code or message, or
 * certain expired-credential codes, pass a SessionAction to SuspendKt.a and overwrite the message
 * and msg fields. The response is returned with a body rebuilt from the edited JSON or from the
 * original bytes. Body handling locks on the class object, so responses are processed one at a
 * time across all instances.
 */
package com.tordevia.base.net.interceptor

import com.drake.net.request.MediaConst
import com.drake.net.utils.SuspendKt
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.belratro.common.dialog.SslUpdateDialog
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import javax.net.ssl.SSLHandshakeException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import session.SessionAction

class LoginVMInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            // Only the wrapped cause is inspected, so an SSL exception thrown directly shows no
            // dialog; in every case the exception is rethrown.
            e.cause?.let {
                when (it) {
                    is CertPathValidatorException -> {
                        SslUpdateDialog.showUpdateSslDialog(request.url.toString())
                    }

                    is CertificateException -> {
                        SslUpdateDialog.showUpdateSslDialog(request.url.toString())
                    }

                    is SSLHandshakeException -> {
                        SslUpdateDialog.showUpdateSslDialog(request.url.toString())
                    }
                }
            }
            e.printStackTrace()
            throw e
        }


        // 创建新的 ResponseBody 对象
        synchronized(LoginVMInterceptor::class.java) {
            //1. 检验 response 是否过期
            //response 响应并不是http 的响应状态码，而是业务内的响应信息

            var dataJo: JsonObject? = null
            // bytes() consumes the body, so the rebuilt body below must replace it. If parsing
            // fails, dataJo stays null.
            val bytes = response.body?.bytes()
            // A JSON array or primitive also fails asJsonObject, leaving dataJo null.
            kotlin.runCatching { dataJo = JsonParser.parseString(bytes?.toResponseBody(response.body?.contentType())?.string()).asJsonObject }

            kotlin.runCatching {
                // A field of the wrong type, such as a non-numeric code, aborts this block, and
                // the parsed JSON is passed on unedited.
                val code = dataJo?.get("code")?.asInt
                val message = dataJo?.get("message")?.asString
                val status = dataJo?.get("status")?.asInt

                // Token 丢失
                if (code != null && code == -1 || message?.contains("请求参数缺token") == true) {
                    // 判断未登录
                    SuspendKt.a(SessionAction(0))
                    dataJo?.addProperty("message", "请先登录")
                    dataJo?.addProperty("msg", "请先登录")
                } else if (status == 2 || code == -5 || code == -8 || code == -9) {
                    // This branch is tried only if the token check failed, so code -1 with status
                    // 2 takes the first branch.
                    SuspendKt.a(SessionAction(1))
                    dataJo?.addProperty("message", "用户凭证已过期")
                    dataJo?.addProperty("msg", "用户凭证已过期")
                }

            }

            // When dataJo is null (the body is no JSON object), the bytes read are handed on unchanged.
            val newBody = dataJo?.toString()?.toResponseBody(MediaConst.JSON) ?: bytes?.toResponseBody(response.body?.contentType())
            // 重新包装 Response 对象
            return response.newBuilder()
                .body(newBody).build()
        }
    }
}
