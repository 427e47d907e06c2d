/*
 * Forwards a legacy-path progress value to the manager's listener, and does nothing when no
 * listener is set.
 */
package com.belratro.common.helper

/** 向调用方报告旧版路径下载进度。 */
internal class LegacyPathProgressCallback(
    private val manager: DownloadManager,
    private val progress: Int,
) {
    fun run() {
        manager.listener?.onProgress(progress)
    }
}
