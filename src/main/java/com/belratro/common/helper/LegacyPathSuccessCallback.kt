/*
 * Wraps the finished file in a file-scheme Uri via Uri.fromFile and hands it to the manager's
 * listener, if one is set.
 */
package com.belratro.common.helper

import android.net.Uri
import java.io.File

/** 向调用方返回旧版路径下载完成的本地文件 Uri。 */
internal class LegacyPathSuccessCallback(
    private val manager: DownloadManager,
    private val file: File,
) {
    fun run() {
        manager.listener?.onSuccess(Uri.fromFile(file))
    }
}
