// Stand-in for Drake Net 3.x (com.drake.net.request.BaseRequest): URL, headers, client and converter of one request.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.URLParseException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

abstract class BaseRequest {
    open var httpUrl: HttpUrl.Builder = HttpUrl.Builder()

    open var converter: NetConverter = NetConfig.converter

    open var method: Method = Method.GET

    open var okHttpRequest: Request.Builder = Request.Builder()

    open var okHttpClient: OkHttpClient = NetConfig.okHttpClient

    /** group id the request belongs to (the coroutine's exception handler) */
    var group: Any? = null
        private set

    /** Full URL, or a path appended to NetConfig.host. */
    fun setPath(path: String?) {
        val p = path.orEmpty()
        val url = if (p.startsWith("http://", true) || p.startsWith("https://", true)) p else NetConfig.host + p
        httpUrl = try {
            url.toHttpUrl().newBuilder()
        } catch (e: Throwable) {
            throw URLParseException(url, e)
        }
    }

    fun setGroup(id: Any?) {
        group = id
    }

    fun setTag(tag: Any?) {
        okHttpRequest.tag(tag)
    }

    /** Builds a client for this request only, from the shared one. */
    fun setClient(block: OkHttpClient.Builder.() -> Unit) {
        okHttpClient = okHttpClient.newBuilder().apply(block).build()
    }

    abstract fun param(name: String, value: String?)

    /** Sets (replaces) a URL query parameter. */
    fun setQuery(name: String, value: String?) {
        httpUrl.setQueryParameter(name, value)
    }

    fun addHeader(name: String, value: String) {
        okHttpRequest.addHeader(name, value)
    }

    protected open fun requestBody(): RequestBody? = null

    open fun buildRequest(): Request {
        return okHttpRequest
            .method(method.name, requestBody())
            .url(httpUrl.build())
            .tag(NetConverter::class.java, converter)
            .build()
    }
}
