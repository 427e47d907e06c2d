/*
 * Top-level helpers that hand Runnables to AppExecutor, either for background work or for the main
 * thread.
 */
@file:JvmName("AppExecutorKt")

package com.dalrivia.module.ibase.utils

import android.os.Looper
import androidx.annotation.IntRange

/**
 * Threads without a Looper get null here, so they count as not main.
 */
val isMainThread: Boolean get() = Looper.myLooper() == Looper.getMainLooper()

/**
 * 异步执行
 */
fun runExecuteIo(@IntRange type: Int = 0, runnable: Runnable) {
    AppExecutor.execute(type, runnable)
}

/**
 * 主线程执行
 */
fun runMain(runnable: Runnable) {
    // On the main thread the runnable runs synchronously, before any tasks already queued, instead
    // of being posted behind them.
    if (isMainThread) {
        runnable.run()
    } else {
        AppExecutor.post(runnable)
    }
}

/**
 * 主线程延迟执行
 */
fun runMainDelay(delayMillis: Long, runnable: Runnable) {
    AppExecutor.postDelay(delayMillis, runnable)
}

/**
 * 移除主线程待执行任务
 */
fun runMainRemove(runnable: Runnable) {
    AppExecutor.remove(runnable)
}

/**
 * 主线程在最前方执行
 */
fun runMainSendAtFrontOfQueue(runnable: Runnable) {
    AppExecutor.sendAtFrontOfQueue(runnable)
}
