// Stand-in for Drake Net 3.x (com.drake.net.request.RequestBuilder.kt): the result type and converter kept in an OkHttp request's tags, and the request's execution.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.HttpFailureException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetException
import com.drake.net.exception.NetSocketTimeoutException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KType

/** The type the response is converted to. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

/** The request's converter, else NetConfig's. */
fun Request.converter(): NetConverter = tag(NetConverter::class.java) ?: NetConfig.converter

/** Runs the request (cancelled with the coroutine) and converts the response to [type]. */
@Suppress("UNCHECKED_CAST")
suspend fun <M> BaseRequest.execute(type: Type): M {
    val request = buildRequest()
    val call = okHttpClient.newCall(request)
    val response = suspendCancellableCoroutine<Response> { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resumeWithException(failure(request, e))
            }

            override fun onResponse(call: Call, response: Response) {
                continuation.resume(response)
            }
        })
    }
    try {
        return response.request.converter().onConvert<M>(type, response) as M
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}

private fun failure(request: Request, e: IOException): Throwable = when (e) {
    is NetException, is UnknownHostException -> e
    is SocketTimeoutException -> NetSocketTimeoutException(request, e.message, e)
    is ConnectException -> NetConnectException(request, e.message, e)
    else -> HttpFailureException(request, e.message, e)
}
