/*
 * Downloads a file from a URL and stores it in the app's private files directory, in a MediaStore
 * Downloads entry, or in a document the user picks through the Storage Access Framework, reporting
 * progress and the outcome to a DownloadListener. Callers set options through chained setters that
 * write shared mutable fields, then call startDownload, which fills in a name from the URL and
 * runs performDownload on an IO coroutine. performDownload either opens the document picker, after
 * which the host Activity must forward onActivityResult so downloadToUri can fetch into the chosen
 * URI, or fetches with OkHttp, fills in mimeType and fileName from the response headers and hands
 * the body to downloadWithMediaStore. Errors thrown inside the coroutines are logged and passed to
 * onError on the main dispatcher.
 */
package com.belratro.common.helper

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.dalrivia.module.ibase.BaseApplication
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import com.belratro.common.base.BackendSetting
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Holds all configuration and per-download results in mutable fields, so a second startDownload on
 * the same instance reuses the fileName left by the first run, because name detection only runs
 * while fileName is null.
 */
class DownloadManager(private val context: Context) {

    /**
     * PERMISSION_REQUEST_CODE and SAF_REQUEST_CODE are only compared against the codes handed back
     * to onRequestPermissionsResult and onActivityResult; SAF_REQUEST_CODE is also the code passed
     * to startActivityForResult.
     */
    companion object {
        private const val TAG = "DownloadManager"
        private const val PERMISSION_REQUEST_CODE = 1001
        private const val SAF_REQUEST_CODE = 1002
    }

    /**
     * When true, this takes precedence over the custom path and the MIME-based folders:
     * downloadWithMediaStore writes straight into context.filesDir and skips MediaStore.
     */
    private var usePrivateDirectory = false

    // 用于设置自定义存储路径
    private var customRelativePath: String? = null

    // 标志是否使用自定义路径
    private var useCustomPath = false


    /**
     * Follows both plain redirects and HTTP to HTTPS redirects; performDownload and downloadToUri
     * read this field when they run, so setOkHttpClient must be called before startDownload to
     * take effect.
     */
    private var okHttpClient = OkHttpClient.Builder()
        .followRedirects(true)
        .followSslRedirects(true)
        .build()

    /**
     * The SupervisorJob keeps one failed download coroutine from cancelling the scope, so later
     * startDownload or onActivityResult calls can still launch.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Each callback site checks for null, so with no listener set, progress, success and errors
     * are simply not reported.
     */
    internal var listener: DownloadListener? = null
    /**
     * fileName is read with !! by every writer, so it must be non-null by the time a body is
     * written; performDownload ensures this with a generated fallback name.
     */
    private var fileName: String? = null
    private var downloadUrl: String? = null
    private var mimeType: String? = null
    /**
     * Only honoured on Android 10 (Q) and above; on older versions performDownload takes the
     * OkHttp route even when this is true.
     */
    private var useSAF = false
    private var autoDetectMimeType = true    // 是否自动检测MIME类型
    private var autoDetectFileName = true     // 是否自动检测文件名

    /**
     * The Uri given to onSuccess depends on the route: a MediaStore or FileProvider content URI, a
     * file URI for the private directory, or the URI the user picked.
     */
    interface DownloadListener {
        fun onSuccess(uri: Uri)
        fun onError(exception: Exception)
        fun onProgress(percent: Int)
    }

    /**
     * Hashes the URL bytes with MD5, formats each byte as two lowercase hex digits (a negative
     * byte such as -1 prints as "ff") and keeps the first 8 of the 32 characters, which covers the
     * first 4 digest bytes.
     */
    fun getUniqueId(url: String): String {
        val digest = MessageDigest.getInstance("MD5")
        val bytes = digest.digest(url.toByteArray())
        val hex = StringBuilder()
        for (b in bytes) {
            hex.append(String.format("%02x", b))
        }
        return hex.toString().take(8)
    }

    /**
     * 设置自定义存储子路径
     * @param relativePath 相对于存储根目录的路径，如"MyApp/Documents"
     */
    fun setCustomStoragePath(relativePath: String): DownloadManager {
        // Switches on useCustomPath; performDownload and downloadWithLegacyPath treat a value
        // starting with "/" as an absolute directory and anything else as relative to the external
        // storage root.
        this.customRelativePath = relativePath
        this.useCustomPath = true
        return this
    }

    /**
     * 使用应用私有目录存储（无需权限）
     */
    fun usePrivateDirectory(usePrivateDirectory: Boolean): DownloadManager {
        this.usePrivateDirectory = usePrivateDirectory
        return this
    }

    /**
     * Required: startDownload reports an IllegalArgumentException and launches nothing when this
     * was never called.
     */
    fun setDownloadUrl(url: String): DownloadManager {
        downloadUrl = url
        return this
    }

    /**
     * Asks for the document picker instead of a direct write; the picker needs the Context to be
     * an Activity.
     */
    fun forceUseSAF(useSAF: Boolean): DownloadManager {
        this.useSAF = useSAF
        return this
    }
    /**
     * Turns off both URL-based and Content-Disposition-based naming; the given name is used
     * without baseFileName trimming, and the MediaStore route still prefixes it with an id.
     */
    fun setFileName( name: String): DownloadManager {
        fileName = name
        autoDetectFileName = false  // 禁用自动检测
        return this
    }

    /**
     * Also keeps detectMimeType from overwriting the type after the response arrives, and makes
     * saveFileToDownloads prefer this type over the one looked up from the extension.
     */
    fun setMimeType(type: String): DownloadManager {
        mimeType = type
        autoDetectMimeType = false  // 禁用自动检测
        return this
    }

    /**
     * Replaces the built-in client entirely, so its redirect settings no longer apply.
     */
    fun setOkHttpClient(client: OkHttpClient): DownloadManager {
        okHttpClient = client
        return this
    }

    fun setListener(listener: DownloadListener): DownloadManager {
        this.listener = listener
        return this
    }

    fun startDownload() {
        // This error is delivered on the calling thread, unlike the errors raised later inside the
        // coroutine.
        if (downloadUrl == null) {
            listener?.onError(IllegalArgumentException("Download URL is required"))
            return
        }
        // 自动检测文件名
        if (autoDetectFileName && fileName == null) {
            // downloadUrl was checked just above, but as a mutable property it still needs !!
            // here.
            fileName = extractFileNameFromUrl(downloadUrl!!)
        }
        coroutineScope.launch {
            try {
                performDownload()
            } catch (e: Exception) {
                Log.e(TAG, "Download error", e)
                withContext(Dispatchers.Main) {
                    listener?.onError(e)
                }
            }
        }
    }

    /**
     * Takes the text after the last '/' and cuts it at the first '?'; no percent-decoding is done,
     * so "a%20b.pdf" stays as written.
     */
    private fun extractFileNameFromUrl(url: String): String? {
        if (url.isEmpty()) return null

        // 从URL中提取文件名
        val lastSlashIndex = url.lastIndexOf('/')
        // A URL with no slash, or one ending in a slash, gives null, which leaves performDownload
        // to try the Content-Disposition header.
        if (lastSlashIndex == -1 || lastSlashIndex == url.length - 1) {
            return null
        }

        val encodedName = url.substring(lastSlashIndex + 1)
        // 去除URL参数
        val paramIndex = encodedName.indexOf('?')
        val fileName = if (paramIndex != -1) {
            encodedName.substring(0, paramIndex)
        } else {
            encodedName
        }

        // The last step strips any remaining path separators and rejects blank, "." and ".."
        // names.
        return baseFileName(fileName)
    }

    /**
     * 只保留文件名的最后一段，去除目录部分
     */
    private fun baseFileName(name: String): String? {
        // Splits on both '/' and '\\', so a header value like "..\\x\\a.txt" becomes "a.txt" and
        // File(targetDir, name) gets no directory parts from it.
        val base = name.substringAfterLast('/').substringAfterLast('\\').trim()
        return if (base.isEmpty() || base == "." || base == "..") null else base
    }

    /**
     * Picks a type in this order: the type given to setMimeType when auto detection is off, the
     * Content-Type header, the extension lookup, then "application/octet-stream"; with no header,
     * "Photo.JPG" lowercases to "jpg" and maps to "image/jpeg".
     */
    private suspend fun detectMimeType( fileName: String?, response: Response): String {
        if (!autoDetectMimeType) {
            // When auto detection is off but no type was set, this falls through to the header and
            // extension checks.
            mimeType?.let { return it }
        }

        val contentType = response.header("Content-Type")
        if (!contentType.isNullOrEmpty()) {
            // The header is returned verbatim, parameters included, e.g. "text/plain;
            // charset=utf-8"; saveFileToDownloads strips the part after ';' before storing it.
            return contentType
        }

        // 通过文件扩展名检测MIME类型
        if (fileName != null) {
            val dotIndex = fileName.lastIndexOf('.')
            // Requiring a character after the dot rejects names ending in a dot, such as "file.".
            if (dotIndex != -1 && dotIndex < fileName.length - 1) {
                val extension = fileName.substring(dotIndex + 1).lowercase(Locale.ROOT)
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)?.let { return it }
            }
        }

        return "application/octet-stream"
    }


    /**
     * 根据MIME类型获取建议的存储相对路径
     */
    private fun getRelativePathForMimeType(mimeType: String?): String {
        // Matches images, video and audio by prefix and Office formats by prefix as well, so
        // "application/vnd.ms-excel.sheet.macroEnabled.12" also goes to Documents; zip types end
        // in Downloads exactly like the fallback.
        if (mimeType == null) return Environment.DIRECTORY_DOWNLOADS

        return when {
            mimeType.startsWith("image/") -> Environment.DIRECTORY_PICTURES
            mimeType.startsWith("video/") -> Environment.DIRECTORY_MOVIES
            mimeType.startsWith("audio/") -> Environment.DIRECTORY_MUSIC
            mimeType == "application/zip" || mimeType == "application/x-zip-compressed" ->
                Environment.DIRECTORY_DOWNLOADS
            mimeType == "application/pdf" -> Environment.DIRECTORY_DOCUMENTS
            // 常见文档类型
            mimeType.startsWith("application/msword") ||
                    mimeType.startsWith("application/vnd.openxmlformats-officedocument.wordprocessingml.document") ||
                    mimeType.startsWith("application/vnd.ms-excel") ||
                    mimeType.startsWith("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") ||
                    mimeType.startsWith("application/vnd.ms-powerpoint") ||
                    mimeType.startsWith("application/vnd.openxmlformats-officedocument.presentationml.presentation") ->
                Environment.DIRECTORY_DOCUMENTS
            else -> Environment.DIRECTORY_DOWNLOADS
        }
    }

    /**
     * On the picker route this only opens the picker and returns, and the fetch happens later
     * through onActivityResult. Otherwise the order is fixed: fetch, detect the type, look for a
     * Content-Disposition name, generate a fallback name, then write, because the fallback
     * extension depends on the detected type.
     */
    private suspend fun performDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && useSAF) {
            // Android 10+使用SAF
            withContext(Dispatchers.Main) {
                startSAFDownload()
            }
        } else {
            // 使用OkHttp下载
            val request = Request.Builder().url(BackendSetting.baseUrl(downloadUrl!!)).build()
            // execute() blocks, which the IO dispatcher allows; use closes the response once the
            // body has been written or an exception escapes.
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // A non-2xx status becomes an IOException, which startDownload's catch turns
                    // into onError.
                    throw IOException("Unexpected response code: $response")
                }

                val responseBody = response.body ?: throw IOException("Response body is null")

                // 自动检测MIME类型
                if (autoDetectMimeType) {
                    mimeType = detectMimeType(fileName, response)
                }


                // 自动检测文件名
                if (autoDetectFileName && fileName == null) {
                    // Only a plain filename= parameter is read; for `attachment; filename="a
                    // b.pdf"` the part is trimmed, substring(9) drops the 9-character "filename="
                    // prefix, and the quotes are removed to give "a b.pdf".
                    val contentDisposition = response.header("Content-Disposition")
                    if (contentDisposition != null) {
                        val parts = contentDisposition.split(";")
                        for (part in parts) {
                            val trimmed = part.trim()
                            if (trimmed.startsWith("filename=")) {
                                var name = trimmed.substring(9)
                                // 处理可能带引号的文件名
                                if (name.startsWith("\"") && name.endsWith("\"")) {
                                    name = name.substring(1, name.length - 1)
                                }
                                val baseName = baseFileName(name)
                                // The first part that survives baseFileName wins; parts that
                                // reduce to null let the loop keep searching.
                                if (baseName != null) {
                                    fileName = baseName
                                    break
                                }
                            }
                        }
                    }
                }

                // 确保有有效的文件名
                if (fileName == null) {
                    // With mimeType "application/pdf" the generated name becomes
                    // "download_<current millis>.pdf"; an unknown type leaves it without an
                    // extension.
                    fileName = "download_${System.currentTimeMillis()}"
                    // 尝试从MIME类型确定扩展名
                    if (mimeType != null) {
                        val extension = MimeTypeMap.getSingleton()
                            .getExtensionFromMimeType(mimeType)
                        if (extension != null) {
                            fileName += ".$extension"
                        }
                    }
                }

                // contentLength() is -1 when the length is unknown, and the writers then skip
                // progress reports.
                val totalBytes = responseBody.contentLength()
                // Resolves the destination the same way as downloadWithLegacyPath, but its only
                // effect here is deleting an existing file of the same name in the private
                // directory; the write itself happens in downloadWithMediaStore.
                if (fileName != null) {
                    // 确定最终存储路径
                    val finalRelativePath = when {
                        // 1. 如果设置了自定义路径，使用自定义路径
                        useCustomPath -> customRelativePath ?: getRelativePathForMimeType(mimeType)
                        // 2. 否则根据MIME类型自动选择目录
                        else -> getRelativePathForMimeType(mimeType)
                    }
                    // 确定目标目录
                    val targetDir = when {
                        usePrivateDirectory -> context.filesDir
                        // A leading "/" marks an absolute directory that is used as is.
                        finalRelativePath.startsWith("/") -> File(finalRelativePath)
                        else -> File(
                            Environment.getExternalStorageDirectory(),
                            finalRelativePath
                        )
                    }
                    val ffileName = fileName!!
                    val destFile = File(targetDir, ffileName)
                    // 删除已存在的同名文件
                    if (usePrivateDirectory && destFile.exists()) {
                        destFile.delete()
                    }
                }

                downloadWithMediaStore(responseBody, totalBytes)
            }
        }
    }

    /**
     * Outside the private directory this reserves a target with saveFileToDownloads, copies the
     * body in 8 KiB chunks, reports progress and then success; any failure removes the target and
     * is rethrown, so startDownload reports it once.
     */
    private suspend fun downloadWithMediaStore(responseBody: ResponseBody, totalBytes: Long) {
        // 如果使用私有目录，直接处理（无需MediaStore）
        if (usePrivateDirectory) {
            downloadToPrivateDirectory(responseBody, totalBytes)
            return
        }

        val resolver = context.contentResolver
        val fileUri = saveFileToDownloads(resolver)
        // This failure is reported here and the method returns normally, so the caller's catch
        // does not report it a second time.
        if (fileUri == null) {
            withContext(Dispatchers.Main) {
                listener?.onError(Exception("下载失败，无法创建目标文件"))
            }
            return
        }

        try {
            responseBody.byteStream().use { inputStream ->
                resolver.openOutputStream(fileUri)?.use { outputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var totalBytesRead: Long = 0

                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead

                        // 更新进度
                        if (listener != null && totalBytes > 0) {
                            // The multiplication is done in Long before dividing, so 3000 of 8000
                            // bytes gives 300000 / 8000 = 37; integer division rounds down, so 100
                            // only appears once every byte has arrived.
                            val percent = (100 * totalBytesRead / totalBytes).toInt()
                            // Switching to the main dispatcher for each chunk keeps onProgress on
                            // the main thread, at the cost of one dispatch per 8 KiB.
                            withContext(Dispatchers.Main) {
                                listener?.onProgress(percent)
                            }
                        }
                    }
                }
            }

            withContext(Dispatchers.Main) {
                listener?.onSuccess(fileUri)
            }
        } catch (e: Exception) {
            // Asks the resolver to remove the target that saveFileToDownloads created, so a failed
            // download leaves no partial entry behind.
            resolver.delete(fileUri, null, null)
            throw e
        }
    }

    /**
     * Writes the body straight to a File in the directory chosen like performDownload, creating it
     * when needed, then on Android O and above inserts a MediaStore row describing the file;
     * success reports a file URI, and a failure deletes the partial file and rethrows.
     */
    private suspend fun downloadWithLegacyPath(responseBody: ResponseBody, totalBytes: Long) {
        val relativePath = when {
            useCustomPath -> customRelativePath ?: getRelativePathForMimeType(mimeType)
            else -> getRelativePathForMimeType(mimeType)
        }
        val targetDir = when {
            usePrivateDirectory -> context.filesDir
            relativePath.startsWith("/") -> File(relativePath)
            else -> File(
                Environment.getExternalStorageDirectory(),
                relativePath
            )
        }
        // 创建目标目录
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            throw IOException("Failed to create directory: $targetDir")
        }
        // Relies on performDownload having already set a fallback name.
        val ffileName = fileName!!
        val destFile = File(targetDir, ffileName)

        try {
            responseBody.byteStream().use { inputStream ->
                FileOutputStream(destFile).use { outputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var totalBytesRead: Long = 0

                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead

                        // 更新进度
                        if (listener != null && totalBytes > 0) {
                            val percent = (100 * totalBytesRead / totalBytes).toInt()
                            withContext(Dispatchers.Main) {
                                listener?.onProgress(percent)
                            }
                        }
                    }
                }
            }

            // 将文件登记到MediaStore
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                contentValues.put(MediaStore.MediaColumns.SIZE, destFile.length())
                when {
                    usePrivateDirectory ->
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, context.filesDir.absolutePath)
                    useCustomPath ->
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                    else ->
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, getRelativePathForMimeType(mimeType))
                }
                val collectionUri = when {
                    useCustomPath -> MediaStore.Files.getContentUri("external")
                    relativePath == Environment.DIRECTORY_PICTURES -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    relativePath == Environment.DIRECTORY_MOVIES -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    relativePath == Environment.DIRECTORY_MUSIC -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Downloads.EXTERNAL_CONTENT_URI
                }
                context.contentResolver.insert(collectionUri, contentValues)
            }

            withContext(Dispatchers.Main) {
                listener?.onSuccess(Uri.fromFile(destFile))
            }
        } catch (e: Exception) {
            if (destFile.exists()) {
                destFile.delete()
            }
            throw e
        }
    }

    /**
     * On Android 10 and above this inserts a Downloads row under DIRECTORY_DOWNLOADS and returns
     * its content URI. On older versions it creates the file in the public Downloads directory and
     * returns a FileProvider URI on Android 7 and above, or a file URI below that. It returns null
     * when the target cannot be created.
     */
    private fun saveFileToDownloads(resolver: ContentResolver): Uri? {
        var fileUri: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            // The display name is the first 8 hex characters of the MD5 of the URL plus the
            // current time, glued directly before fileName, so repeated downloads of one URL get
            // different names, for example "3f9a01c2report.pdf". The MIME type stored here is the
            // one set with setMimeType, else the type of that name's extension, else the detected
            // mimeType field.
            val ffileName = getUniqueId(downloadUrl + System.currentTimeMillis()) + fileName
            values.put(MediaStore.Downloads.DISPLAY_NAME, ffileName)
            // The extension comes from the prefixed display name, which keeps the extension of
            // fileName.
            val extension = MimeTypeMap.getFileExtensionFromUrl(ffileName)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            // Drops parameters and blanks from the stored type, so "application/pdf;
            // charset=binary" becomes "application/pdf" and an empty result counts as no type.
            val chosenType = this.mimeType?.substringBefore(';')?.trim()?.takeIf { it.isNotEmpty() }
            val storedType = if (autoDetectMimeType) mimeType ?: chosenType else chosenType ?: mimeType
            values.put(MediaStore.Downloads.MIME_TYPE, storedType ?: "application/octet-stream")
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            try {
                val contentUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                // insert can also return null without throwing; that null reaches
                // downloadWithMediaStore's check.
                fileUri = resolver.insert(contentUri, values)
            } catch (e: Exception) {
                Log.e("DownloadTask", "Error inserting file into MediaStore: " + e.message)
                return null
            }
        } else {
            // Below Android 10 the name gets no id prefix, and an existing file of that name is
            // reused rather than recreated.
            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // 构建目标文件的完整路径
            val ffileName = fileName!!
            val destinationFile = File(downloadsDir, ffileName)
            try {
                // 确保目标文件夹存在
                if (!downloadsDir.exists()) {
                    if (!downloadsDir.mkdirs()) {
                        Log.e("DownloadTask", "Failed to create directory: " + downloadsDir.absolutePath)
                        return null
                    }
                }
                // 创建目标文件
                if (!destinationFile.exists() && !destinationFile.createNewFile()) {
                    Log.e("DownloadTask", "Failed to create file: " + destinationFile.absolutePath)
                    return null
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 如果Android版本大于等于N (7.0)，使用FileProvider来获取可以共享的URI
                    val contentUri = FileProvider.getUriForFile(BaseApplication.getInstances(), BaseApplication.getInstances().packageName + ".fileprovider", destinationFile)
                    // 授予写入权限
                    BaseApplication.getInstances()
                        .grantUriPermission(BaseApplication.getInstances().packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                    fileUri = contentUri
                } else {
                    // 对于旧版本，直接使用文件URI
                    fileUri = Uri.fromFile(destinationFile)
                }
            } catch (e: IOException) {
                // fileUri is still null at this point, so the caller sees a creation failure.
                Log.e("DownloadTask", "Error creating file: " + e.message)
            }
            return fileUri
        }
        return fileUri
    }

    /**
     * 下载到应用私有目录
     */
    private suspend fun downloadToPrivateDirectory(responseBody: ResponseBody, totalBytes: Long) {
        // The file goes to filesDir under fileName, and FileOutputStream overwrites any existing
        // file; on failure the partial file is deleted and the exception rethrown for
        // startDownload to report.
        val ffileName = fileName!!
        val destFile = File(context.filesDir.absolutePath, ffileName)

        try {
            responseBody.byteStream().use { inputStream ->
                FileOutputStream(destFile).use { outputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var totalBytesRead: Long = 0

                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead

                        // 更新进度
                        if (listener != null && totalBytes > 0) {
                            val percent = (100 * totalBytesRead / totalBytes).toInt()
                            withContext(Dispatchers.Main) {
                                listener?.onProgress(percent)
                            }
                        }
                    }
                }
            }

            withContext(Dispatchers.Main) {
                // 通知文件已添加
                val uri: Uri = Uri.fromFile(destFile)
                listener?.onSuccess(uri)

            }
        } catch (e: Exception) {
            if (destFile.exists()) {
                destFile.delete()
            }
            throw e
        }
    }

    /**
     * Runs on the main thread before any request has been made, so the picker is prefilled only
     * with the name from the URL or setFileName and with a type from setMimeType or an earlier
     * run, falling back to "application/octet-stream".
     */
    private fun startSAFDownload() {
        // 需要从Activity调用
        if (context is Activity) {
            // CATEGORY_OPENABLE restricts the picker to documents that can be opened as streams,
            // which downloadToUri needs for openOutputStream.
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                setType(mimeType ?: "application/octet-stream")
                putExtra(Intent.EXTRA_TITLE, fileName)
            }
            (context as Activity).startActivityForResult(intent, SAF_REQUEST_CODE)
        } else {
            // This needs an Activity because the result comes back through the Activity, which
            // must pass it to onActivityResult.
            listener?.onError(IllegalStateException("Context is not an Activity"))
        }
    }

    /**
     * Fetches the URL again and streams it into the document the user created. Stream errors are
     * caught and reported here, while a bad status or a missing body is thrown to
     * onActivityResult's catch, so either way the listener gets one onError.
     */
    private suspend fun downloadToUri( fileUri: Uri) {
        val request = Request.Builder().url(BackendSetting.baseUrl(downloadUrl!!)).build()
        okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Unexpected response code: $response")
            }

            val responseBody = response.body ?: throw IOException("Response body is null")

            // 自动检测MIME类型
            if (autoDetectMimeType) {
                // The detected type is only stored; the document already exists with the type that
                // was given to the picker.
                mimeType = detectMimeType(fileName, response)
            }

            val totalBytes = responseBody.contentLength()

            try {
                responseBody.byteStream().use { inputStream ->

                    context.contentResolver.openOutputStream(fileUri)?.use { outputStream ->

                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        var totalBytesRead: Long = 0

                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            totalBytesRead += bytesRead

                            // 更新进度
                            if (listener != null && totalBytes > 0) {
                                val percent = (100 * totalBytesRead / totalBytes).toInt()
                                withContext(Dispatchers.Main) {
                                    listener!!.onProgress(percent)
                                }
                            }
                        }
                    }
                }

                withContext(Dispatchers.Main) {
                    listener?.onSuccess(fileUri)
                }
            } catch (e: Exception) {
                Log.e(TAG, "SAF download error", e)
                withContext(Dispatchers.Main) {
                    listener?.onError(e)
                }
            }
        }
    }

    /**
     * The host Activity must forward its results here. Only a successful result for
     * SAF_REQUEST_CODE starts the download, so a cancelled picker produces no callback, and a
     * result without a URI is reported on the calling thread.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SAF_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.data?.let { uri ->
                coroutineScope.launch {
                    try {
                        downloadToUri( uri)
                    } catch (e: Exception) {
                        Log.e(TAG, "SAF download error", e)
                        withContext(Dispatchers.Main) {
                            listener?.onError(e)
                        }
                    }
                }
            } ?: run {
                listener?.onError(IOException("SAF result data is null"))
            }
        }
    }

    /**
     * This only matches a permission request made with PERMISSION_REQUEST_CODE. It checks only the
     * first grant result, and on success it restarts startDownload with the current configuration.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload()
            } else {
                listener?.onError(SecurityException("Storage permission denied"))
            }
        }
    }
}
