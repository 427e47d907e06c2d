// Stand-in for Drake Net 3.x (com.drake.net.interceptor.LogRecordInterceptor): logs each request and its response status and time through Net.debug.
package com.drake.net.interceptor

import com.drake.net.Net
import okhttp3.Interceptor
import okhttp3.Response

class LogRecordInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        Net.debug("--> ${request.method} ${request.url}")
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Net.debug("<-- FAILED ${request.url}", e)
            throw e
        }
        Net.debug("<-- ${response.code} ${request.url} (${System.currentTimeMillis() - start} ms)")
        return response
    }
}
