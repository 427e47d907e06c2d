/*
 * Reports an exception from the Uri-based download path through the manager listener's onError;
 * with no listener, nothing happens.
 */
package com.belratro.common.helper

/** 将基于 Uri 的下载链路异常上报给调用方。 */
internal class UriDownloadErrorCallback(
    private val manager: DownloadManager,
    private val e: Exception,
) {
    fun run() {
        manager.listener?.onError(e)
    }
}
