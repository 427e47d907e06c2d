/*
 * Applies the shared POST setup: client hook, converter, app and device params, and a timestamp
 * query. It then runs the caller's own block and finally adds a sign field. The signature covers
 * the form fields plus the text of each named multipart part, so it includes the block's fields.
 * Because the block runs after the defaults, anything it sets, such as a converter, replaces them.
 */
package com.tencent.liteav.ui.vm

import com.drake.net.request.BodyRequest
import com.dalrivia.module.ibase.BaseApplication
import com.belratro.common.network.vm.NetApiProvider
import com.belratro.common.network.vm.converter.GsonConverter
import com.belratro.common.utils.AppUtils
import com.belratro.common.utils.Logger
import okio.Buffer

internal class PostRequestConfigurer(
    private val block: (BodyRequest.() -> Unit)? = null,
) : (BodyRequest) -> Unit {

    override operator fun invoke(post: BodyRequest) {
        post.setClient(ClientConfigurer)
        post.converter = GsonConverter(true, code = "status", message = "msg")
        post.param("version_number", AppUtils.appVersionName())
        post.param("AndroidVersion", AppUtils.systemVersion())
        post.param("DeviceBrand", AppUtils.deviceBrand() + ":" + AppUtils.systemModel())
        post.param("edition", AppUtils.appVersionName())
        post.param("system", "android")
        post.param("channel", "android")
        post.param("source", BaseApplication.getChannel(BaseApplication.getInstances().packageName))
        // seconds part of the current time in milliseconds
        val timestamp = if (System.currentTimeMillis() >= 10L) {
            System.currentTimeMillis().toString().substring(0, 10)
        } else {
            "0"
        }
        post.setQuery("timestamp", timestamp)
        // The caller's block must run before the params map is collected, or its fields would be
        // missing from the sign.
        block?.invoke(post)
        // Form fields go in first and multipart fields after, so a name used in both keeps the
        // part's value.
        val params = HashMap<String, String>()
        Logger.i(NetApiProvider.TAG, "formBody = ${post.formBody.build().size}")
        if (post.formBody.build().size > 0) {
            for (i in 0 until post.formBody.build().size) {
                Logger.i(NetApiProvider.TAG, "打印表单参数formBody key = ${post.formBody.build().name(i)}, value = ${post.formBody.build().value(i)}")
                params[post.formBody.build().name(i)] = post.formBody.build().value(i)
            }
        }
        // Building a multipart body with no parts throws; runCatching turns that into null and the
        // loop is skipped.
        val parts =
            kotlin.runCatching { post.partBody.build().parts }.getOrNull()
        //是非为空集合
        if (!parts.isNullOrEmpty()) {
            parts.forEach { part ->
                part.headers?.let { headers ->
                    val key =
                        headers["Content-Disposition"]?.split("name=\"")?.getOrNull(1)
                            ?.split("\"")?.getOrNull(0)
                    // The part body is written into a buffer and read as UTF-8; if that fails, the
                    // part stays out of params and the fallback text is printed.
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
        // The signature is computed over the collected map, and sign is added afterwards, so sign
        // itself is not part of the signed data.
        Logger.i("wanneng_sign", NetApiProvider.getSignature(params))
        post.param("sign", NetApiProvider.getSignature(params))

    }

}
