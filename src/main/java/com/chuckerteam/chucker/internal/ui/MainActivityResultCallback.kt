/*
 * Handles activity results by caseIndex: cases 0 and 1 pass the returned Uri to the activity's D0
 * with the TEXT or HAR export type, and any other index reads the result as a Boolean permission
 * grant.
 */
package com.chuckerteam.chucker.internal.ui

import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.chuckerteam.chucker.R

class MainActivityResultCallback(
    val activity: MainActivity,
    val caseIndex: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(p: Any?) {
        when (caseIndex) {
            0 -> activity.D0(p as Uri, MainActivity.ExportType.TEXT)
            1 -> activity.D0(p as Uri, MainActivity.ExportType.HAR)
            else -> {
                val isGranted = p as Boolean
                // Only a denial gets a response: a long toast from the string resource plus an
                // error log under the "Chucker" tag; a grant does nothing.
                if (!isGranted) {
                    val messageStringId = R.string.chucker_notifications_permission_not_granted
                    val message = activity.applicationContext.getString(messageStringId)
                    Toast.makeText(
                        activity.applicationContext,
                        message,
                        Toast.LENGTH_LONG
                    ).show()
                    Log.e(
                        "Chucker",
                        ("Notification permission denied. Can't show transactions info"),
                        null
                    )
                }
            }
        }
    }
}
