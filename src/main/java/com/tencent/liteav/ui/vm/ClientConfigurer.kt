/*
 * Holds an OkHttp builder extension that applies the Net library's trustSSLCertificate setting to
 * a client.
 */
package com.tencent.liteav.ui.vm

import com.drake.net.okhttp.trustSSLCertificate
import okhttp3.OkHttpClient

internal val ClientConfigurer: OkHttpClient.Builder.() -> Unit = {
    trustSSLCertificate()
}
