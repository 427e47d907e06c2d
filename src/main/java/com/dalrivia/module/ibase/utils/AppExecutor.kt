package com.dalrivia.module.ibase.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Background pools and the main-thread handler behind runMain/runExecuteIo.
 * type 0 runs on the IO pool (cached threads), 1 on a pool sized to the CPUs, any other on one
 * single background thread, in order.
 */
object AppExecutor {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val ioExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    private val cpuExecutor: ExecutorService by lazy {
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors().coerceAtLeast(2))
    }

    private val singleExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    fun execute(type: Int, runnable: Runnable) {
        when (type) {
            0 -> ioExecutor.execute(runnable)
            1 -> cpuExecutor.execute(runnable)
            else -> singleExecutor.execute(runnable)
        }
    }

    @JvmStatic
    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    @JvmStatic
    fun postDelay(delayMillis: Long, runnable: Runnable) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun remove(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }

    @JvmStatic
    fun sendAtFrontOfQueue(runnable: Runnable) {
        mainHandler.postAtFrontOfQueue(runnable)
    }
}
