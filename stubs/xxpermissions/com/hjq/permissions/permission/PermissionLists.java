// Stand-in for XXPermissions 26 (com.hjq.permissions) PermissionLists: the permission objects, one cached instance per name.
package com.hjq.permissions.permission;

import androidx.collection.LruCache;

import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.common.StandardDangerousPermission;

public final class PermissionLists {

    /** Permission objects by platform name; callers may put their own in. */
    public static final LruCache<String, IPermission> a = new LruCache<>(64);

    private PermissionLists() {
    }

    private static IPermission get(String name, String group, int fromAndroidVersion) {
        IPermission permission = a.get(name);
        if (permission == null) {
            permission = new StandardDangerousPermission(name, group, fromAndroidVersion);
            a.put(name, permission);
        }
        return permission;
    }

    /** ACCESS_COARSE_LOCATION */
    public static IPermission getAccessCoarseLocationPermission() {
        return get("android.permission.ACCESS_COARSE_LOCATION", "location_group", 23);
    }

    /** ACCESS_FINE_LOCATION */
    public static IPermission getAccessFineLocationPermission() {
        return get("android.permission.ACCESS_FINE_LOCATION", "location_group", 23);
    }

    /** CALL_PHONE */
    public static IPermission getCallPhonePermission() {
        return get("android.permission.CALL_PHONE", "phone_group", 23);
    }

    /** MANAGE_EXTERNAL_STORAGE (all-files access, Android 11 and later; READ/WRITE_EXTERNAL_STORAGE below). */
    public static IPermission getManageExternalStoragePermission() {
        // This stub builds all-files access as an ordinary runtime permission, whereas the library
        // gives it its own special-permission class that is granted through a settings page.
        return get("android.permission.MANAGE_EXTERNAL_STORAGE", "storage_group", 30);
    }

    /** READ_PHONE_STATE */
    public static IPermission getReadPhoneStatePermission() {
        return get("android.permission.READ_PHONE_STATE", "phone_group", 23);
    }

    /** WRITE_EXTERNAL_STORAGE */
    public static IPermission getWriteExternalStoragePermission() {
        return get("android.permission.WRITE_EXTERNAL_STORAGE", "storage_group", 23);
    }

    public static IPermission getCameraPermission() {
        return get("android.permission.CAMERA", "camera_group", 23);
    }

    public static IPermission getRecordAudioPermission() {
        return get("android.permission.RECORD_AUDIO", "microphone_group", 23);
    }
}
