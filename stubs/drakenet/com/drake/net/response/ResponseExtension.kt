// Stand-in for Drake Net 3.x (com.drake.net.response.file): saves a response body to a file in the app's cache and returns it.
package com.drake.net.response

import com.drake.net.NetConfig
import com.drake.net.exception.DownloadFileException
import okhttp3.Response
import java.io.File

/** Writes the body to cacheDir/net_download/<name from Content-Disposition or the URL>. */
fun Response.file(): File? {
    val body = body ?: return null
    val disposition = header("Content-Disposition")
    val fromHeader = disposition?.substringAfter("filename=", "")?.trim('"', ' ', ';')
    val name = fromHeader?.takeIf { it.isNotEmpty() }
        ?: request.url.pathSegments.lastOrNull { it.isNotEmpty() }
        ?: request.url.host
    val dir = File(NetConfig.app.cacheDir, "net_download")
    try {
        if (!dir.exists() && !dir.mkdirs()) throw DownloadFileException(this, "cannot create $dir")
        val file = File(dir, name)
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    } catch (e: DownloadFileException) {
        throw e
    } catch (e: Exception) {
        throw DownloadFileException(this, e.message, e)
    }
}
