/*
 * Writes timestamped text lines into hourly log files under a "logs" folder in the app's external
 * files directory, and deletes log files older than seven days. init must run first: it sets the
 * root directory, creates it if absent and queues a cleanup, and writeLog drops lines until then.
 * Writing and cleanup both run as tasks on one single-thread executor, so they run one at a time
 * in the order they were queued. That also keeps the shared SimpleDateFormat instances from being
 * used by two threads at once.
 */
package com.dalrivia.module.ibase.utils

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object LogTxtUtil {
    private lateinit var logRootDir: File
    private val writeExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val fileDateFormat = SimpleDateFormat("yyyyMMdd_HH", Locale.CHINA)
    private val contentDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)
    private const val LOG_KEEP_DAYS = 7
    private const val TAG = "LogUtils"

    fun init(context: Context) {
        try {
            // 日志目录：应用外部私有目录下的 logs
            logRootDir = File(context.getExternalFilesDir(null), "logs")
            Log.d(TAG, "初始化日志目录：${logRootDir.absolutePath}")

            // 确保目录存在（不存在则创建）
            if (!logRootDir.exists()) {
                // The mkdirs result is only logged, so init goes on even if it fails; later writes
                // would then fail and be logged inside writeLog's catch.
                val success = logRootDir.mkdirs()
                Log.d(TAG, "日志目录创建结果：$success")
            }

            // Runs as a queued task after init returns, so writes queued later are handled after
            // the cleanup.
            clearOldLogs()
        } catch (e: Exception) {
            Log.e(TAG, "初始化失败：${e.message}", e)
        }
    }

    fun writeLog(content: String, tag: String = "") {
        // Checks the lateinit field so an early call logs an error and returns instead of
        // throwing.
        if (!::logRootDir.isInitialized) {
            Log.e(TAG, "未初始化！请先调用init(context)")
            return
        }
        // 在单线程中写入当前时段的日志文件
        writeExecutor.execute {
            try {
                // The file is chosen when the task runs, not when writeLog was called, so a line
                // queued just before the hour changes can land in the next hour's file.
                val currentFile = getCurrentHourLogFile()
                Log.d(TAG, "准备写入日志到：${currentFile.absolutePath}")
                val logContent = buildLogContent(content, tag)
                appendToFile(currentFile, logContent) // 追加写入文件
                Log.d(TAG, "日志写入成功，文件大小：${currentFile.length()} 字节")
            } catch (e: Exception) {
                Log.e(TAG, "写入日志失败：${e.message}", e)
            }
        }
    }

    /**
     * 删除 7 天前的过期日志（按文件最后修改时间对比）
     */
    fun clearOldLogs() {
        writeExecutor.execute {
            try {
                // 7天前的毫秒值：当前时间 - 7天（7*24*60*60*1000毫秒）
                val sevenDaysAgoMillis = System.currentTimeMillis() - LOG_KEEP_DAYS * 24 * 60 * 60 * 1000L

                // 遍历根目录下所有文件，删除符合条件的日志
                logRootDir.listFiles()?.forEach { file ->
                    // 只处理日志文件（排除目录、其他文件）
                    if (file.isFile && file.name.startsWith("log_")) {
                        // 文件最后修改时间 < 7天前 → 删除
                        if (file.lastModified() < sevenDaysAgoMillis) {
                            val isDeleted = file.delete()
                            Log.d(TAG, "删除过期日志：${file.name}，结果：$isDeleted")
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "清理旧日志失败：${e.message}", e)
            }
        }
    }

    /**
     * 辅助方法：生成当前时段的日志文件（如 log_yyyyMMdd_HH.txt）
     */
    private fun getCurrentHourLogFile(): File {
        val hourKey = fileDateFormat.format(Date()) // 格式：yyyyMMdd_HH
        val fileName = "log_$hourKey.txt"
        // Every write in the same hour gets the same name and so appends to one file; the "log_"
        // prefix is what clearOldLogs matches.
        return File(logRootDir, fileName)
    }

    /**
     * 辅助方法：追加内容到文件（线程安全）
     */
    @Synchronized
    private fun appendToFile(file: File, content: String) {
        // Append mode creates the file if it is missing, and use closes the stream even when the
        // write throws.
        FileOutputStream(file, true).use { fos ->
            fos.write(content.toByteArray(Charset.forName("UTF-8")))
            fos.flush()
        }
    }

    /**
     * 辅助方法：构建带时间戳和 tag 的日志内容
     */
    private fun buildLogContent(content: String, tag: String): String {
        val time = contentDateFormat.format(Date())
        // This always names the executor's worker thread, not the thread that called writeLog.
        val threadName = Thread.currentThread().name
        // With tag "NET" the line reads "[time] [thread] [NET] content"; an empty tag leaves two
        // spaces before the content.
        val tagStr = if (tag.isNotEmpty()) "[$tag]" else ""
        return "[$time] [$threadName] $tagStr $content\n"
    }

    fun getLogRootPath(): String = if (::logRootDir.isInitialized) {
        logRootDir.absolutePath
    } else {
        "未初始化"
    }
}
