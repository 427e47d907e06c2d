/*
 * Sends one signed form POST on the IO dispatcher and converts the response into a BaseListResult
 * of face records. The caller's block is wrapped in PostFormBlock, which adds the shared
 * parameters, runs the block and then signs; the caller awaits the returned Deferred.
 */
package com.tencent.liteav.ui.vm

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.belratro.common.entity.LawyerFaceRecordBean
import com.belratro.common.network.BaseListResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 发起带公共参数和签名的 POST 请求，结果转换为 [BaseListResult]
 */
@OptIn(ExperimentalStdlibApi::class)
fun CoroutineScope.requestBaseList(path: String, requestTag: Any? = null, set: (BodyRequest.() -> Unit)? = null): Deferred<BaseListResult<LawyerFaceRecordBean>> {
    // Wrapping happens here so that PostFormBlock's common parameters come before the caller's
    // parameters and its signing step comes after them.
    val block = PostFormBlock(set)
    return async(Dispatchers.IO) {
        // Returns right away if the scope was cancelled before the request is built.
        coroutineContext.ensureActive()
        val request = BodyRequest()
        request.setPath(path)
        request.method = Method.POST
        request.setGroup(coroutineContext[CoroutineExceptionHandler])
        request.setTag(requestTag)
        block.invoke(request)
        // The global interceptor runs after the block, so it sees a request that already carries
        // its sign parameter.
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<BaseListResult<LawyerFaceRecordBean>>())
        // Executes synchronously, which is why the work runs inside async on the IO dispatcher.
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        try {
            response.request.converter().onConvert<BaseListResult<LawyerFaceRecordBean>>(
                typeOf<BaseListResult<LawyerFaceRecordBean>>().javaType, response
            ) as BaseListResult<LawyerFaceRecordBean>
        } catch (e: CancellationException) {
            // Cancellation and the library's own network errors pass through unchanged; any other
            // converter failure is wrapped in a ConvertException that keeps the response.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
