// Stand-in for XXPermissions 26 (com.hjq.permissions) tools.PermissionApi: asks the platform whether permissions are held.
package com.hjq.permissions.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public final class PermissionApi {

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private PermissionApi() {
    }

    /** True when every permission of the list is held (an empty list counts as held). */
    public static boolean a(Context context, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, IPermission permission) {
        String name = permission.getPermissionName();
        if (MANAGE_EXTERNAL_STORAGE.equals(name)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
            }
            // Before Android 11 all-files access is the old pair of storage permissions.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || (context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);
        }
        if (Build.VERSION.SDK_INT < permission.getFromAndroidVersion() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    /** The platform names that a system request for this permission asks for, on this device. */
    public static String[] requestNames(IPermission permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission.getPermissionName()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        return new String[]{permission.getPermissionName()};
    }
}
