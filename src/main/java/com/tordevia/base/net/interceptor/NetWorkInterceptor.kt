/*
 * When NetworkUtils reports no connection, returns a fabricated HTTP 200 response without
 * proceeding. Its JSON body is a HiResponse with status and code 4050, null data and a failure
 * text, so callers get that payload instead of a network error.
 */
package com.tordevia.base.net.interceptor

import com.blankj.utilcode.util.NetworkUtils
import com.belratro.common.network.vm.HiResponse
import com.belratro.common.utils.nav.gsonDecoder
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class NetWorkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        //即使无网络也不会进入失败回调
        if (NetworkUtils.isConnected()) {
            // With a connection, the response is passed back unchanged.
            return chain.proceed(chain.request())
        }
        val mTResponse = HiResponse<Any?>()
        mTResponse.status = 4050
        mTResponse.code = 4050
        mTResponse.message = "无法连接到网络 ,网络连接失败"
        mTResponse.data = null
        mTResponse.msg = "无法连接到网络 ,网络连接失败"
        //模拟一个失败回调
        return Response.Builder()
            .request(chain.request())
            .protocol(Protocol.HTTP_1_1)
            .code(200)
            .body(gsonDecoder.toJson(mTResponse).toResponseBody("application/json; charset=utf-8".toMediaType()))
            .message("无法连接到网络 ,网络连接失败")
            .build()
    }
}
