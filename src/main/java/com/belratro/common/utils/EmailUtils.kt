/*
 * Opens an email composer with a recipient and a plain-text body. It aims the intent at a known
 * mail app for some device brands and otherwise lets the user pick one from a chooser.
 */
package com.belratro.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import java.util.Locale

/**
 * Each array holds a package name and then an activity class name, read as [0] and [1] by
 * sendEmail.
 */
private val NARMAL_PHONE =
    arrayOf("com.android.email", "com.android.email.activity.MessageCompose")
private val MIUI_PHONE =
    arrayOf("com.android.email", "com.kingsoft.mail.compose.ComposeActivity")
private val SAMSUNG_PHONE =
    arrayOf(
        "com.samsung.android.email.provider",
        "com.samsung.android.email.composer.activity.MessageCompose"
    )

fun getDeviceBrand(): String {
    return Build.BRAND
}

fun sendEmail(context: Context, email: String, content: String) {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, content)

        // Brand checks use contains on the upper-cased brand, so letter case in Build.BRAND does
        // not matter.
        val data = getDeviceBrand().uppercase(Locale.ROOT)
        when {
            data.contains("HONOR") || data.contains("HUAWEI") || data.contains("NUBIA") -> {
                //com.android.email/com.android.email.activity.MessageCompose
                intent.setClassName(NARMAL_PHONE[0], NARMAL_PHONE[1])
            }

            data.contains("XIAOMI") -> {
                //com.android.email/com.kingsoft.mail.compose.ComposeActivity
                intent.setClassName(MIUI_PHONE[0], MIUI_PHONE[1])
            }

            data.contains("SAMSUNG") -> {
                //com.samsung.android.email.provider/com.samsung.android.email.composer.activity.MessageCompose
                intent.setClassName(SAMSUNG_PHONE[0], SAMSUNG_PHONE[1])
            }

            else -> {
                //调取系统弹窗 选择用户的邮箱app
            }
        }
        context.startActivity(
            if (intent.component != null) intent
            else Intent.createChooser(intent, "示例平台工单文件")
        )
    } catch (e: Exception) {
        /**
         * 生成邮
         * 件的intent
         */
        e.printStackTrace()
        // Reached when the named composer cannot be started, for example because that app is not
        // installed; this path always falls back to a chooser.
        val data = Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
            setData(Uri.parse("mailto:"))
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, content)
        }, "示例平台工单文件")
        context.startActivity(data)
    }

}
