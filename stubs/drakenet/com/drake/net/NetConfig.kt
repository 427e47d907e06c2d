// Stand-in for Drake Net 3.x (com.drake.net.NetConfig, initialize): the global client, host, converter, error handler, request interceptor and dialog factory the requests use.
package com.drake.net

import android.app.Application
import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.interfaces.NetDialogFactory
import com.drake.net.interfaces.NetErrorHandler
import okhttp3.OkHttpClient

object NetConfig {
    @JvmStatic
    lateinit var app: Application

    /** prefix for request paths that are not full URLs */
    @JvmStatic
    var host: String = ""

    @JvmStatic
    var okHttpClient: OkHttpClient = OkHttpClient()

    @JvmStatic
    var debug: Boolean = false

    @JvmStatic
    var TAG: String = "NET_LOG"

    @JvmStatic
    var converter: NetConverter = NetConverter.DEFAULT

    @JvmStatic
    var errorHandler: NetErrorHandler = NetErrorHandler.DEFAULT

    @JvmStatic
    var requestInterceptor: RequestInterceptor? = null

    @JvmStatic
    var dialogFactory: NetDialogFactory? = null
}

/** Sets the host and application, then builds the shared OkHttpClient from [config]. */
fun NetConfig.initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
    NetConfig.host = host
    if (context != null) app = context.applicationContext as Application
    val builder = OkHttpClient.Builder()
    builder.config()
    okHttpClient = builder.build()
}
