/*
 * Fills a form POST with shared device and app parameters, runs the caller's block, then builds a
 * signature from every form and multipart text field and adds it as the "sign" parameter. Because
 * signing comes last, parameters added by the caller are covered by the signature.
 */
package com.tencent.liteav.ui.vm

import com.drake.net.okhttp.trustSSLCertificate
import com.drake.net.request.BodyRequest
import com.dalrivia.module.ibase.BaseApplication
import com.belratro.common.network.vm.NetApiProvider
import com.belratro.common.network.vm.converter.GsonConverter
import com.belratro.common.utils.AppUtils
import com.belratro.common.utils.Logger
import okio.Buffer

/**
 * Form 请求信息填充
 */
internal class PostFormBlock(val block: Function1<BodyRequest, Unit>?) : Function1<BodyRequest, Unit> {
    override fun invoke(postRequest: BodyRequest) {
        postRequest.setClient {
            trustSSLCertificate()
        }
        // Responses are parsed with Gson, reading the result code from the "status" field and the
        // message from "msg".
        postRequest.converter = GsonConverter(true, code = "status", message = "msg")
        postRequest.param("version_number", AppUtils.appVersionName())
        //系统版本号
        val version = AppUtils.systemVersion()
        postRequest.param("AndroidVersion", version)
        //系统型号
        val model = AppUtils.deviceBrand() + ":" + AppUtils.systemModel()
        postRequest.param("DeviceBrand", model)
        //应用版本号
        postRequest.param("edition", AppUtils.appVersionName())
        //系统
        postRequest.param("system", "android")
        //渠道
        postRequest.param("channel", "android")
        val channel = BaseApplication.getChannel(BaseApplication.getInstances().packageName)
        postRequest.param("source", channel)
        // 添加公用参数
        val time = if (System.currentTimeMillis() < 10)"0"
               else System.currentTimeMillis().toString().substring(0, 10)
        // Keeps the first 10 digits of the millisecond clock, which for a 13-digit value are the
        // whole seconds. It goes into the query string rather than the form body, so the loops
        // below do not collect it for signing.
        postRequest.setQuery("timestamp", time)
        // Runs after the common parameters, so its form or multipart fields are included in the
        // signature below.
        block?.let {
            it(postRequest)
        }
        //打印post 请求签名
        val postParams = HashMap<String, String>()
        fun putParam(key: String, value: String) {
            // A key that appears more than once keeps the last value seen.
            postParams[key] = value
        }
        val formBody = postRequest.formBody
        Logger.i(NetApiProvider.TAG, "formBody = ${formBody.build().size}")
        if (formBody.build().size > 0) {
            //已设置 form 请求
            formBody.build().apply {
                for (index in 0 until this.size) {
                    Logger.i(NetApiProvider.TAG, "打印表单参数formBody key = ${this.name(index)}, value = ${this.value(index)}")
                    putParam(this.name(index), this.value(index))
                }
            }
        }
        // Building a multipart body with no parts throws in OkHttp, so a form-only request yields
        // null here and the multipart step is skipped.
        val multipartBody = runCatching { postRequest.partBody.build() }.getOrNull()


        // 解析可见文本字段（普通字段）
        multipartBody?.parts?.takeIf { it.isNotEmpty() }?.let { parts ->
            parts.forEach { part ->
                // 获取字段名称
                val contentDisposition = part.headers?.get("Content-Disposition")
                // Takes the text between name=" and the next quote; for example, form-data;
                // name="page" gives page. Parts without such a name are left out of the signature.
                contentDisposition?.split("name=\"")?.getOrNull(1)?.split("\"")?.getOrNull(0)?.let { name ->
                    // 尝试解析可见文本内容（如果是 UTF-8 编码）
                    val textContent = try {
                        // Only parts whose bodies can be written and read as UTF-8 reach
                        // postParams; a failing part gets placeholder text for the print and is
                        // not signed.
                        val value = Buffer().apply { part.body.writeTo(this) }.readUtf8()
                        putParam(name, value)
                        Logger.i(NetApiProvider.TAG, "打印表单参数partBody key = $name , value = $value")
                        value
                    } catch (e: Exception) {
                        "无法解析的二进制数据"
                    }
                    // 打印解析结果
                    println("Multipart 普通字段：$name = $textContent")
                }
            }
        }
        Logger.i("wanneng_sign", NetApiProvider.getSignature(postParams))
        // Added after postParams is collected, so the sign value is not part of its own input.
        postRequest.param("sign", NetApiProvider.getSignature(postParams))
    }
}
