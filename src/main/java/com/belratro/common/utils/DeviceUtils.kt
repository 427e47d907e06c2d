/*
 * Reads device facts from Build fields and system properties, and the processor description from
 * /proc/cpuinfo; each reader that can fail returns a fixed fallback string instead of throwing.
 */
package com.belratro.common.utils

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader
import kotlin.jvm.JvmStatic
import kotlin.text.Regex

/**
 * @Description: 获取内核版本、处理器架构信息
 */
object DeviceUtils {
    /**
     * 获取手机型号
     */
    @JvmStatic
    fun getDeviceModel(): String {
        return Build.MODEL
    }

    /**
     * 手机品牌
     */
    @JvmStatic
    fun getDeviceDevice(): String {
        // Despite the brand wording, this returns the manufacturer field, which can differ from
        // Build.BRAND.
        return Build.MANUFACTURER
    }

    /**
     * 获取手机Android 版本
     */
    @JvmStatic
    fun getDeviceAndroidRelease(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Android 内部版本的字符串。
     */
    @JvmStatic
    @SuppressLint("InlinedApi")
    fun getDeviceIncremental(): String {
        return Build.VERSION.INCREMENTAL
    }

    /**
     * 内核版本
     * @return 内核版本
     */
    @JvmStatic
    fun getKernelVersion(): String {
        return try {
            System.getProperty("os.version").toString()
        } catch (e: Exception) {
            "未知"
        }
    }

    /**
     * CPU处理器架构
     * @return CPU处理器架构
     */
    @JvmStatic
    fun getCpuType(): String {
        return try {
            System.getProperty("os.arch").toString()
        } catch (e: Exception) {
            "未知"
        }
    }

    /***
     * 获取CPU 硬件信息
     */
    @JvmStatic
    fun getCpuMessage(): String? {
        return try {
            // Takes the value of the first line whose key is Processor, so "Processor : ARMv7 rev
            // 1" gives "ARMv7 rev 1".
            val fileReader = FileReader("/proc/cpuinfo")
            BufferedReader(fileReader).use { bufReader ->
            var line: String?
            var result: String
            while (true) {
                line = bufReader.readLine()
                // End of file returns the fallback here.
                if (line == null) {
                    return "未知"
                }
                if (line == null) {
                    result = ""
                    break
                }
                // Blank lines separate entries in the file and carry no key, so they are passed
                // over.
                if (TextUtils.isEmpty(line)) {
                    continue
                }
                // Splitting on the first colon followed by whitespace, into at most two parts,
                // keeps colons inside the value intact.
                val arrays: Array<String> = Regex(":\\s+").split(line, 2).toTypedArray()
                if (TextUtils.equals(arrays[0].trim(), "Processor")) {
                    result = arrays[1]
                    break
                }
            }
            bufReader.close()
            fileReader.close()
            result
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "未知"
        }
    }
}
