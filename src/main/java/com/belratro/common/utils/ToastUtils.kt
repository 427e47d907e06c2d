/*
 * Shows styled toasts through blankj's ToastUtils, from string resources or plain text, and copies
 * text to the clipboard with a confirmation toast.
 */
@file:JvmName("ToastUtils")

package com.belratro.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ToastUtils
import com.dalrivia.module.ibase.R

@JvmOverloads
fun showToast(@StringRes resId: Int, isCenter: Boolean = false) {
    // Resolves the resource to a string, then uses the CharSequence overload.
    showToast(ResUtils.string(resId), isCenter)
}

fun toast(content: String?, isCenter: Boolean = false) =showToast(content, isCenter)

fun copy(content: String?) {
    val clipboard =
        AppUtils.appContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip = ClipData.newPlainText("Copied Text", content)
    // If the clipboard service is missing, nothing is copied, but the confirmation toast below is
    // still shown.
    clipboard?.setPrimaryClip(clip)
    toast("复制成功", false)
}

@JvmOverloads
fun showToast(sequence: CharSequence?, isCenter: Boolean = false) {
    // Null, empty and whitespace-only text shows nothing.
    if (sequence.isNullOrBlank()) return
    // Restyles the shared default maker on every call, so these settings persist for other users
    // of it.
    ToastUtils.getDefaultMaker().let { config ->
        config.setBgColor(ResUtils.color(R.color.c_80000000))
        config.setTextColor(ResUtils.color(R.color.colorWhite))
        // The toast is always centered. isCenter does not change the position; it only picks the
        // long duration below.
        config.setGravity(Gravity.CENTER, 0, 0)
        config.setTextSize(14)
        config.setDurationIsLong(isCenter)
    }
    ToastUtils.getDefaultMaker().show(sequence)
}
