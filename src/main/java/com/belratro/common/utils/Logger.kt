/*
 * Keeps logging call sites compiling while producing nothing, though callers still build their
 * argument strings. Inside i, d, e, w and logD, the TAG parameter shadows the TAG constant.
 */
package com.belratro.common.utils

import kotlin.jvm.JvmStatic

/**
 * 日志工具，各方法当前不输出任何内容
 */
object Logger {
    const val TAG = "FaBaoWingApp"

    @JvmStatic
    fun i(TAG: String, str: String) {
    }

    fun d(TAG: String, str: String) {
    }

    fun e(TAG: String, str: String) {
    }

    fun w(TAG: String, str: String) {
    }

    fun debug(msg: String) {
    }

    fun debug(tag: String, msg: String) {
    }

    fun debug(tag: String, msg: String, vararg args: Any?) {
    }

    fun logD(TAG: String, str: String) {
    }

    fun debug(msg: String, vararg args: Any?) {
    }

    fun error(msg: String) {
    }

    fun error(tag: String, msg: String, e: Throwable?) {
    }

    fun p(e: Throwable) {
    }
}
