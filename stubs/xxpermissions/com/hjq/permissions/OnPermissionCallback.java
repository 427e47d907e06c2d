// Stand-in for XXPermissions 26 (com.hjq.permissions) OnPermissionCallback: the result of a request.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: those now held; allGranted: every requested permission is held. */
    void onGranted(List<IPermission> permissions, boolean allGranted);

    /** permissions: those still refused; doNotAskAgain: the system will no longer show its dialog for one of them. */
    void onDenied(List<IPermission> permissions, boolean doNotAskAgain);
}
