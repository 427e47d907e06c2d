/*
 * Passes the given Uri straight to the manager listener's onSuccess when run is called and a
 * listener exists.
 */
package com.belratro.common.helper

import android.net.Uri

/** 向调用方返回基于 Uri 的下载结果。 */
internal class UriDownloadSuccessCallback(
    private val manager: DownloadManager,
    private val uri: Uri,
) {
    fun run() {
        manager.listener?.onSuccess(uri)
    }
}
