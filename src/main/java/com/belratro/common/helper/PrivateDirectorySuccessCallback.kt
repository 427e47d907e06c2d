/*
 * Converts the downloaded private-directory file to a file-scheme Uri with Uri.fromFile and passes
 * it to the manager's listener, if there is one.
 */
package com.belratro.common.helper

import android.net.Uri
import java.io.File

/** 向调用方返回下载完成的本地文件 Uri。 */
internal class PrivateDirectorySuccessCallback(
    private val manager: DownloadManager,
    private val file: File,
) {
    fun run() {
        manager.listener?.onSuccess(Uri.fromFile(file))
    }
}
