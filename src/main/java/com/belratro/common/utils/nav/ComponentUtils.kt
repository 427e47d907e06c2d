/*
 * Extension helpers that find the Activity behind any Context with AppUtil.findActivity and pass
 * loading-dialog, finish and orientation calls on to it. The dialog calls act only when that
 * Activity is a BaseVMActivity that AppUtils does not report as destroyed; in every other case
 * they do nothing.
 */
@file:JvmName("ComponentUtils")

package com.belratro.common.utils.nav

import android.app.Activity
import android.content.Context

import com.dalrivia.module.ibase.utils.AppUtil
import com.belratro.common.base.mv.BaseVMActivity
import com.belratro.common.utils.AppUtils

/**
 * 显示loading
 * */
@JvmOverloads
fun Context.showLoadingDialog(message: String? = null, cancelable: Boolean = true) {
    val activity = AppUtil.findActivity(this)
    if (activity is BaseVMActivity && !AppUtils.isActivityDestroyed(activity)) {
        activity.showLoadingDialog(message, cancelable)
    }
}

/**
 * 销毁loading
 * */
fun Context.dismissLoadingDialog() {
    val activity = AppUtil.findActivity(this)
    if (activity is BaseVMActivity && !AppUtils.isActivityDestroyed(activity)) {
        activity.dismissLoadingDialog()
    }
}

/**
 * 关闭所在的Activity
 * */
fun Context.finish() {
    // When findActivity returns null, the safe call makes this do nothing.
    AppUtil.findActivity(this)?.finish()
}

/**
 * activity屏幕方向
 * */
fun Activity.setOrientation(screenOrientation: Int) {
    requestedOrientation = screenOrientation
}
