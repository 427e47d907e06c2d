/*
 * Prompts the user on the top activity to update an expired certificate, downloads the matching
 * .pem into the app's files directory, and then shows a restart prompt whose only button ends the
 * process. The flow runs showUpdateSslDialog, then showUpdateSslPrompt on the UI thread, then
 * startSslDownload when the user accepts, then restartAppDialog after a successful download. The
 * shared fields dialog, restartDialog and lastActivity act as the guard against stacking prompts.
 * The download callbacks and the cancel button reset them.
 */
package com.belratro.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import com.belratro.common.helper.DownloadManager
import com.belratro.common.utils.AppUtils
import com.belratro.common.utils.toast
import kotlin.system.exitProcess

@SuppressLint("StaticFieldLeak")
object SslUpdateDialog {
    const val FWB_SSL_DOWNURL = "https://apponline.sample.example/sample.pem"
    const val FWB_SSL_DOWNURL_TEST = "https://appnewtest.sample.example/sample.pem"
    const val FWB_SSL_LOCAL_NAME = "fwbssl.pem"
    const val LAW_ONE_SSL_NAME = "lawone.pem"
    const val LAW_ONE_SSL_URL_DEBUG = "https://certtest.demo.example/demo1.pem"
    const val LAW_ONE_SSL_URL_RELEASE = "https://cert.demo.example/demo1.pem"

    /**
     * This is evaluated when the object is first initialised, so AppUtils.appContext() must
     * already work before any member here is touched; the trailing slash lets file names be
     * appended directly.
     */
    val FWB_SSL_LOCAL_PATH: String = AppUtils.appContext().filesDir.absolutePath + "/"

    var dialog: TipDialog? = null

    var lastActivity: Activity? = null

    var restartDialog: TipDialog? = null

    private fun exitApp() {
        exitProcess(0)
    }

    @JvmStatic
    fun showUpdateSslDialog(requestUrl: String) {
        // A dialog left on another activity is dropped before a new one is shown
        if (lastActivity?.localClassName != AppUtils.getTopActivity()?.localClassName) {
            dialog?.dismissDialog()
            dialog = null
        }
        // While a restart prompt is pending or an update prompt is still tracked, repeated calls
        // (for example one per failed request) show nothing more.
        if (restartDialog == null && dialog == null) {
            val topActivity = AppUtils.getTopActivity()
            if (topActivity != null) {
                lastActivity = topActivity
                // The TipDialog is built on the UI thread whatever thread calls this method.
                topActivity.runOnUiThread { showUpdateSslPrompt(topActivity, requestUrl) }
            }
        }
    }

    private fun startSslDownload(activity: Activity, requestUrl: String) {
        // The storage path, file name and download URL all come from the same requestUrl prefix,
        // so they always stay paired.
        DownloadManager(activity).setCustomStoragePath(getSavePath(requestUrl)).usePrivateDirectory(true)
            .setDownloadUrl(getSslDownUrl(requestUrl)).setFileName(getSaveName(requestUrl))
            .setListener(object : DownloadManager.DownloadListener {
                override fun onError(e: Exception) {
                    // Clearing the field lets the next showUpdateSslDialog call offer the download
                    // again.
                    dialog = null
                    toast("下载失败,请重试")
                }

                override fun onSuccess(fileUri: Uri) {
                    dialog = null
                    // This is cleared just before restartAppDialog assigns a new restart prompt.
                    restartDialog = null
                    restartAppDialog(activity)
                }

                override fun onProgress(progress: Int) {}
            }).startDownload()
    }

    private fun showUpdateSslPrompt(activity: Activity, requestUrl: String) {
        dialog = TipDialog(activity).setTitle("证书提醒").setCancel(false)
            .setMessage("检测到当前版本证书已过期，为了您的数据安全，请立即更新证书")
            .setNavButton("取消") {
                // Only the tracking fields are reset here, so a later request can prompt again.
                dialog = null
                restartDialog = null
            }
            .setPositiveButton("立即更新") { startSslDownload(activity, requestUrl) }
        dialog?.build()
    }

    private fun getSaveName(requestUrl: String): String {
        if (requestUrl.startsWith("https://certtest.demo.example/")) {
            return LAW_ONE_SSL_NAME
        }
        return if (requestUrl.startsWith("https://cert.demo.example/")) LAW_ONE_SSL_NAME else FWB_SSL_LOCAL_NAME
    }

    private fun getSavePath(requestUrl: String): String {
        // The returned value is the full file path, directory plus name, and not only a directory.
        return if (requestUrl.startsWith("https://certtest.demo.example/")) {
            FWB_SSL_LOCAL_PATH + LAW_ONE_SSL_NAME
        } else if (requestUrl.startsWith("https://cert.demo.example/")) {
            FWB_SSL_LOCAL_PATH + LAW_ONE_SSL_NAME
        } else {
            FWB_SSL_LOCAL_PATH + FWB_SSL_LOCAL_NAME
        }
    }

    /**
     * The test and release cert hosts each map to their own .pem URL; every other request falls
     * back to FWB_SSL_DOWNURL.
     */
    private fun getSslDownUrl(requestUrl: String): String {
        if (requestUrl.startsWith("https://certtest.demo.example/")) {
            return LAW_ONE_SSL_URL_DEBUG
        }
        return if (requestUrl.startsWith("https://cert.demo.example/")) LAW_ONE_SSL_URL_RELEASE else FWB_SSL_DOWNURL
    }

    private fun restartAppDialog(activity: Activity) {
        // The prompt has one button and cannot be cancelled, so the only way out is exitApp.
        restartDialog = TipDialog(activity).setTitle("证书提醒").setCancel(false).setSingleButton(true)
            .setMessage("证书更新完成，需要重新启动示例网才能正常使用")
            .setPositiveButton("立即重启") { exitApp() }
        restartDialog?.build()
    }

    @JvmStatic
    fun getSavePath(): String {
        return FWB_SSL_LOCAL_PATH
    }
}
