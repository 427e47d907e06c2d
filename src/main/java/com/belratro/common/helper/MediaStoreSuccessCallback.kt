/*
 * Delivers the MediaStore content Uri to the manager's listener; when a listener is set,
 * contentUri must be non-null or run throws before onSuccess is called.
 */
package com.belratro.common.helper

import android.net.Uri

/** 向调用方返回 MediaStore Uri 作为下载结果。 */
internal class MediaStoreSuccessCallback(
    private val manager: DownloadManager,
    private val contentUri: Uri?,
) {
    fun run() {
        manager.listener?.onSuccess(contentUri!!)
    }
}
