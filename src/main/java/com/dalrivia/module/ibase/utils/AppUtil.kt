/*
 * Device and context helpers. They report process bitness, available RAM in whole megabytes, and
 * whether a context's Activity is gone. They also unwrap nested ContextWrappers to find the host
 * Activity.
 */
package com.dalrivia.module.ibase.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dalrivia.module.ibase.BaseApplication

@Suppress("INACCESSIBLE_TYPE")
object AppUtil {
    private fun is64bitCPU(): Boolean {
        // Only the first, preferred ABI is checked, and the match is case-sensitive, so an x86_64
        // device returns false.
        val is64Bit = Build.SUPPORTED_ABIS.firstOrNull()?.contains("arm64", false) == true
        return is64Bit
    }

    /**
     * 通过查找art库所在路径判断是否为64位
     */
    private fun isAbi64(context: Context): Boolean {
        try {
            val classLoader = context.classLoader
            // Reflectively asks the class loader for the path of the "art" native library. Any
            // exception, including casting a null result to String, falls back to the ABI check.
            val method = ClassLoader::class.java.getDeclaredMethod("findLibrary", String::class.java)
            val library = method.invoke(classLoader, "art")
            return (library as String).contains("lib64", false)
        } catch (e: Exception) {
            return is64bitCPU()
        }
    }

    /**
     * 当前进程是否为64位
     */
    fun checkAbi64(context: Context): Boolean {
        // Answers from the running process itself, so a 32-bit app on a 64-bit device reports
        // false.
        return android.os.Process.is64Bit()
    }

    /**
     * 获取资源文件
     *
     */
    fun drawable(@DrawableRes resId: Int): Drawable? {
        val ctx = BaseApplication.getInstances()
        return ContextCompat.getDrawable(ctx, resId)
    }

    fun findActivity(context: Context): Activity? {
        // Activity is tested first because an Activity is itself a ContextWrapper. An Application
        // unwraps to a non-wrapper base and yields null.
        return when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }

    /**
     * 获取可用内存，单位M
     */
    fun getAvailMemory(context: Context): Int {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        // Bytes are integer-divided by 1 MiB. For example, 3,221,225,472 bytes gives 3072.
        return (mi.availMem / (1024 * 1024)).toInt()
    }

    fun isActivityDestroyed(context: Context): Boolean {
        val activity: Activity? = findActivity(context)
        // Treats "no Activity found" and any exception while checking as destroyed. Callers get
        // true unless a live Activity is confirmed.
        return activity?.run {
            try {
                this.isDestroyed || this.isFinishing
            } catch (e: Exception) {
                true
            }

        } ?: true
    }
}
