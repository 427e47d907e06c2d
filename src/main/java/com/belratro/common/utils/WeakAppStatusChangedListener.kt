/*
 * Wraps an OnAppStatusChangedListener as blankj's Utils.OnAppStatusChangedListener and holds it
 * weakly, so registering it does not keep it alive. Foreground events are passed on as true and
 * background events as false.
 */
package com.belratro.common.utils

import android.app.Activity
import com.blankj.utilcode.util.Utils
import java.lang.ref.WeakReference

class WeakAppStatusChangedListener(listener: OnAppStatusChangedListener) :
    Utils.OnAppStatusChangedListener {
    /**
     * Once the wrapped listener is collected, events are dropped.
     */
    val ref: WeakReference<OnAppStatusChangedListener> = WeakReference(listener)
    override fun onForeground(activity: Activity?) {
        ref.get()?.let {
            // Events with a null activity are not passed on.
            if (activity != null) it.onAppStatusChanged(activity, true)
        }
    }

    override fun onBackground(activity: Activity?) {
        ref.get()?.let {
            if (activity != null) it.onAppStatusChanged(activity, false)
        }
    }
}
