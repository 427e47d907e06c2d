package com.belratro.common.utils

import android.app.Activity

/**
 * 应用状态改变监听器
 */
interface OnAppStatusChangedListener {
    /**
     * 应用前后台回调
     */
    fun onAppStatusChanged(activity: Activity, isForeground: Boolean)
}
