// Stand-in for Drake Net 3.x (com.drake.net.interfaces.NetDialogFactory): makes the loading dialog shown for dialog-scoped requests.
package com.drake.net.interfaces

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

fun interface NetDialogFactory {
    fun onCreate(activity: FragmentActivity): Dialog
}
