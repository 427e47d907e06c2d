/*
 * Relays private-directory download progress to the manager's listener, and skips the call when no
 * listener is set.
 */
package com.belratro.common.helper

/** 向调用方报告私有目录下载进度。 */
internal class PrivateDirectoryProgressCallback(
    private val manager: DownloadManager,
    private val progress: Int,
) {
    fun run() {
        manager.listener?.onProgress(progress)
    }
}
