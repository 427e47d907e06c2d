// Stand-in for XXPermissions 26 (com.hjq.permissions) IPermission: one permission the app can ask for.
package com.hjq.permissions.permission.base;

public interface IPermission {

    /** The platform name, e.g. "android.permission.CAMERA". */
    String getPermissionName();

    /** The first Android API level that has this permission; below it the permission counts as held. */
    int getFromAndroidVersion();
}
