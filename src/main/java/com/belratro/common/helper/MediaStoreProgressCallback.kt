/*
 * Passes the MediaStore download progress to the manager's listener; with a null listener, run
 * does nothing.
 */
package com.belratro.common.helper

/** 向调用方报告 MediaStore 下载进度。 */
internal class MediaStoreProgressCallback(
    private val manager: DownloadManager,
    private val progress: Int,
) {
    fun run() {
        manager.listener?.onProgress(progress)
    }
}
