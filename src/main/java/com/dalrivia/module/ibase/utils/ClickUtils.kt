/*
 * Debounces clicks with one timestamp shared by every caller. A call within 500 ms of the previous
 * call is reported as fast.
 */
package com.dalrivia.module.ibase.utils

object ClickUtils {
    private const val INTERVAL = 500L
    private var lastClickTime: Long = 0

    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeInterval = time - lastClickTime
        val isFast = timeInterval < INTERVAL
        // The timestamp updates even on fast calls, so steady rapid tapping stays blocked.
        lastClickTime = time
        return isFast
    }
}
