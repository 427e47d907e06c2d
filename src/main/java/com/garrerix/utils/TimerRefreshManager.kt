/*
 * Runs a repeating timer on a caller-supplied coroutine scope. start launches a Main-dispatcher
 * loop that waits the interval and then invokes onRefresh. stop cancels that loop, and both reset
 * variants restart it. Only one job is kept because start cancels any earlier one first.
 */
package com.garrerix.utils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimerRefreshManager(
    private val coroutineScope: CoroutineScope,
    private var initialInterval: Long = 5000L // 默认5秒
) {
    private var refreshJob: Job? = null
    var onRefresh: (() -> Unit)? = null

    /**
     * 释放资源
     */
    fun release() {
        stop()
        // After release, a later start would still loop but invoke nothing.
        onRefresh = null
    }

    /**
     * 重置定时器
     */
    fun reset() {
        stop()
        start()
    }

    /**
     * 开始定时刷新
     */
    fun start() {
        stop() // 先停止已存在的任务

        refreshJob = coroutineScope.launch(Dispatchers.Main) {
            while (true) {
                // A cancellation thrown by delay is caught below, so the isActive check on the
                // next pass is what exits the loop.
                try {
                    // 检查协程是否被取消
                    if (coroutineContext[Job]?.isActive == false) break

                    // 延迟指定事件间隔
                    delay(initialInterval)

                    // 在主线程执行刷新逻辑
                    onRefresh?.invoke()
                } catch (e: CancellationException) {
                    // 协程被取消，回到循环开头重新检查状态
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A throwing callback is logged and adds 1000 ms, so with 5000 ms it fires
                    // every 6000 ms.
                    delay(1000) // 即使出错也继续，但延长间隔
                }
            }
        }
    }

    /**
     * 停止定时刷新
     */
    fun stop() {
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * 重置定时器（使用新的间隔时间）
     */
    fun reset(newInterval: Long) {
        stop()
        // The new loop waits this value, so reset(2000) makes the next tick 2000 ms later.
        this.initialInterval = newInterval
        start()
    }
}
