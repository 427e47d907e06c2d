/*
 * Forwards the Uri-based download progress integer unchanged to the manager's listener; run does
 * nothing without a listener.
 */
package com.belratro.common.helper

/** 向调用方报告基于 Uri 的下载进度。 */
internal class UriDownloadProgressCallback(
    private val manager: DownloadManager,
    private val progress: Int,
) {
    fun run() {
        manager.listener?.onProgress(progress)
    }
}
