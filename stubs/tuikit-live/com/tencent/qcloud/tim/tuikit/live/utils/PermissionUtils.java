// Stands in for com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils of TUIKit Live (not served): whether a permission is granted.
package com.tencent.qcloud.tim.tuikit.live.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
