/*
 * Picks which storage permission to request by platform level: manage-external-storage on Android
 * 10 (API 29) and above, and write-external-storage on older versions.
 */
package com.belratro.common.utils.permission

import android.os.Build
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission

object PermissionExt {
    @JvmStatic
    val extPermission: IPermission
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PermissionLists.getManageExternalStoragePermission()
            } else {
                PermissionLists.getWriteExternalStoragePermission()
            }
        }
}
