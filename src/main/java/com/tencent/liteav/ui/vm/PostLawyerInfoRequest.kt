/*
 * Sends a POST with the Net library and converts the reply into a LawyerInfoByCallIdBean, returned
 * as a Deferred. The request is built, then passed to the caller's block and to the global
 * interceptor. It is then executed synchronously on the IO dispatcher. Conversion errors other
 * than cancellation and NetException are wrapped in a ConvertException that carries the response.
 */
package com.tencent.liteav.ui.vm

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.belratro.common.entity.LawyerInfoByCallIdBean
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

/**
 * A fresh SupervisorJob becomes the parent of this async instead of the scope's job. A failure
 * therefore stays inside the Deferred and reaches the caller through await.
 */
@OptIn(ExperimentalStdlibApi::class)
fun CoroutineScope.postLawyerInfoRequest(
    url: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null,
): Deferred<LawyerInfoByCallIdBean> = async(Dispatchers.IO + SupervisorJob()) {
    // If the job is already cancelled, this throws before any request is built.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(url)
    request.method = Method.POST
    // The group is the scope's CoroutineExceptionHandler, or null if none is set.
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.setTag(tag)
    block?.invoke(request)
    // The interceptor runs after the block, so it sees every field the caller added.
    NetConfig.requestInterceptor?.interceptor(request)
    // response type used by the converter
    request.okHttpRequest.setKType(typeOf<LawyerInfoByCallIdBean>())
    val okHttpRequest = request.buildRequest()
    // execute blocks the IO thread until the response arrives.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        response.request.converter()
            .onConvert<LawyerInfoByCallIdBean>(typeOf<LawyerInfoByCallIdBean>().javaType, response) as LawyerInfoByCallIdBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
