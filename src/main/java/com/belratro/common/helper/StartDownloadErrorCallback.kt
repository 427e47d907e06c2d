/*
 * Hands the exception from starting a download to the manager listener's onError; nothing happens
 * when no listener is set.
 */
package com.belratro.common.helper

/** 向调用方报告启动下载链路的异常结果。 */
internal class StartDownloadErrorCallback(
    private val manager: DownloadManager,
    private val e: Exception,
) {
    fun run() {
        manager.listener?.onError(e)
    }
}
