// Stand-in for Drake Net 3.x (com.drake.net.interfaces.NetErrorHandler): what a failed request shows; the default logs and toasts a message per failure kind.
package com.drake.net.interfaces

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.drake.net.Net
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.DownloadFileException
import com.drake.net.exception.HttpFailureException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetException
import com.drake.net.exception.NetSocketTimeoutException
import com.drake.net.exception.NoCacheException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.drake.net.exception.URLParseException
import java.net.UnknownHostException

interface NetErrorHandler {

    fun onError(e: Throwable) {
        val app = NetConfig.app
        val message = when (e) {
            is UnknownHostException -> app.getString(com.drake.net.R.string.net_host_error)
            is URLParseException -> app.getString(com.drake.net.R.string.net_url_error)
            is NetConnectException -> app.getString(com.drake.net.R.string.net_connect_error)
            is NetSocketTimeoutException -> app.getString(com.drake.net.R.string.net_connect_timeout_error, e.message)
            is DownloadFileException -> app.getString(com.drake.net.R.string.net_download_error)
            is ConvertException -> app.getString(com.drake.net.R.string.net_parse_error)
            is RequestParamsException -> app.getString(com.drake.net.R.string.net_request_error)
            is ServerResponseException -> app.getString(com.drake.net.R.string.net_server_error)
            is NullPointerException -> app.getString(com.drake.net.R.string.net_null_error)
            is NoCacheException -> app.getString(com.drake.net.R.string.net_no_cache_error)
            is ResponseException -> e.message
            is HttpFailureException -> app.getString(com.drake.net.R.string.request_failure)
            is NetException -> app.getString(com.drake.net.R.string.net_error)
            else -> app.getString(com.drake.net.R.string.net_other_error)
        }
        Net.debug(e)
        if (message.isNullOrEmpty()) return
        Handler(Looper.getMainLooper()).post { Toast.makeText(app, message, Toast.LENGTH_SHORT).show() }
    }

    fun onStateError(e: Throwable, view: View) {
        when (e) {
            is ConvertException, is RequestParamsException, is ResponseException, is NullPointerException -> onError(e)
            else -> Net.debug(e)
        }
    }

    companion object DEFAULT : NetErrorHandler
}
