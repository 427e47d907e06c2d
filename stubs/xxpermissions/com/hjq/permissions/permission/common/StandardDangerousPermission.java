// Stand-in for XXPermissions 26 (com.hjq.permissions) StandardDangerousPermission: a runtime (dangerous) permission.
package com.hjq.permissions.permission.common;

import com.hjq.permissions.permission.base.IPermission;

public class StandardDangerousPermission implements IPermission {

    private final String permissionName;
    private final int fromAndroidVersion;

    public StandardDangerousPermission(String permissionName, String permissionGroup, int fromAndroidVersion) {
        // The group argument is dropped in this stub, while the library's class keeps the group
        // and reports it back.
        this.permissionName = permissionName;
        this.fromAndroidVersion = fromAndroidVersion;
    }

    @Override
    public String getPermissionName() {
        return permissionName;
    }

    @Override
    public int getFromAndroidVersion() {
        return fromAndroidVersion;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IPermission && permissionName.equals(((IPermission) o).getPermissionName());
    }

    @Override
    public int hashCode() {
        return permissionName.hashCode();
    }

    @Override
    public String toString() {
        return permissionName;
    }
}
