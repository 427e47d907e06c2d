package com.tencent.liteav.ui.vm

import com.drake.net.request.BodyRequest
import com.dalrivia.module.ibase.BaseApplication
import com.belratro.common.network.vm.NetApiProvider
import com.belratro.common.network.vm.converter.GsonConverter
import com.belratro.common.utils.AppUtils
import com.belratro.common.utils.Logger
import okio.Buffer

/**
 * Common setup for POST requests: shared fields, a timestamp, the caller's block, then a signature
 * over the collected fields.
 */
internal class PostRequestConfigurer(
    private val block: (BodyRequest.() -> Unit)? = null,
) : (BodyRequest) -> Unit {

    override operator fun invoke(post: BodyRequest) {
        post.b(ClientConfigurer)
        post.b = GsonConverter(true, code = "status", message = "msg")
        post.a("version_number", AppUtils.appVersionName())
        post.a("AndroidVersion", AppUtils.systemVersion())
        post.a("DeviceBrand", AppUtils.deviceBrand() + ":" + AppUtils.systemModel())
        post.a("edition", AppUtils.appVersionName())
        post.a("system", "android")
        post.a("channel", "android")
        post.a("source", BaseApplication.getChannel(BaseApplication.getInstances().packageName))
        // seconds part of the current time in milliseconds
        val timestamp = if (System.currentTimeMillis() >= 10L) {
            System.currentTimeMillis().toString().substring(0, 10)
        } else {
            "0"
        }
        post.d("timestamp", timestamp)
        // Must run before the parameters are collected, so the fields it adds are signed.
        block?.invoke(post)
        val params = HashMap<String, String>()
        Logger.i(NetApiProvider.TAG, "formBody = ${post.f.build().size}")
        if (post.f.build().size > 0) {
            for (i in 0 until post.f.build().size) {
                Logger.i(NetApiProvider.TAG, "打印表单参数formBody key = ${post.f.build().name(i)}, value = ${post.f.build().value(i)}")
                params[post.f.build().name(i)] = post.f.build().value(i)
            }
        }
        // If building fails, no multipart fields are collected.
        val parts =
            kotlin.runCatching { post.e.build().parts }.getOrNull()
        //是非为空集合
        if (!parts.isNullOrEmpty()) {
            // Multipart values are read after the form fields, so a repeated key keeps the
            // multipart value; unreadable bodies are left out.
            parts.forEach { part ->
                part.headers?.let { headers ->
                    val key =
                        headers["Content-Disposition"]?.split("name=\"")?.getOrNull(1)
                            ?.split("\"")?.getOrNull(0)
                    key?.let {
                        println(
                            "Multipart 普通字段：$key = ${kotlin.runCatching {
                                val source = Buffer()
                                part.body.writeTo(source)
                                val string = source.readUtf8()
                                params[key] = string
                                Logger.i(
                                    NetApiProvider.TAG,
                                    "打印表单参数partBody key = $key , value = $string"
                                )
                            }.getOrDefault("无法解析的二进制数据")}"
                        )
                    }
                }
            }
        }
        Logger.i("wanneng_sign", NetApiProvider.getSignature(params))
        // Must stay last: fields added after this are not covered by the signature.
        post.a("sign", NetApiProvider.getSignature(params))

    }

}
