/*
 * Turns network failures into one user-facing message: onError matches the throwable against known
 * exception types, picks a string from the Net library's or this module's resources, logs the
 * throwable with Net.debug and shows the text as a toast. onStateError is the narrower path. It
 * sends only parse, parameter, certificate, response and null-pointer failures on to onError, and
 * for any other throwable it only logs, so connection and timeout errors stay silent there.
 */
package com.belratro.common.network.vm.error

import android.view.View
import com.drake.net.Net
import com.drake.net.NetConfig
import com.drake.net.R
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
import com.drake.net.interfaces.NetErrorHandler
import com.belratro.common.utils.toast
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import javax.net.ssl.SSLHandshakeException

class PageNetHandleError : NetErrorHandler {

    override fun onError(e: Throwable) {
        // The first matching branch wins, so the specific types must stay above the broader
        // NetException branch and the else catch-all; moving NetException higher would hide the
        // messages below it.
        val message = when (e) {
            is UnknownHostException -> NetConfig.app.getString(R.string.net_host_error)
            is URLParseException -> NetConfig.app.getString(R.string.net_url_error)
            is NetConnectException -> NetConfig.app.getString(R.string.net_connect_error)
            is NetSocketTimeoutException -> NetConfig.app.getString(R.string.net_connect_timeout_error, e.message)
            is CertPathValidatorException -> NetConfig.app.getString(com.belratro.common.R.string.network_sll_exception)
            is SSLHandshakeException -> NetConfig.app.getString(com.belratro.common.R.string.network_sll_exception)
            is CertificateException -> NetConfig.app.getString(com.belratro.common.R.string.network_sll_exception)
            is DownloadFileException -> NetConfig.app.getString(R.string.net_download_error)
            is ConvertException -> NetConfig.app.getString(R.string.net_parse_error)
            is RequestParamsException -> NetConfig.app.getString(R.string.net_request_error)
            is ServerResponseException -> NetConfig.app.getString(R.string.net_server_error)
            is NullPointerException -> NetConfig.app.getString(R.string.net_null_error)
            is NoCacheException -> NetConfig.app.getString(R.string.net_no_cache_error)
            is ResponseException -> e.message
            is HttpFailureException -> NetConfig.app.getString(R.string.request_failure)
            is NetException -> NetConfig.app.getString(R.string.net_error)
            else -> NetConfig.app.getString(R.string.net_other_error)
        }
        Net.debug(e)
        toast(message)
    }

    override fun onStateError(e: Throwable, view: View) {
        // The view argument is not read; the decision rests only on the throwable's type.
        if (
            e is ConvertException ||
            e is RequestParamsException ||
            e is SSLHandshakeException ||
            e is CertPathValidatorException ||
            e is CertificateException ||
            e is ResponseException ||
            e is NullPointerException
        ) {
            onError(e)
        } else {
            Net.debug(e)
        }
    }
}
