package com.jalriren.company.ui;

import com.blankj.utilcode.util.PhoneUtils;
import com.belratro.common.utils.permission.PermissionUtils;

import java.util.List;

/**
 * Runs only once the permission has been granted. It uses the phone number of the header entity
 * that was bound when the listener was made.
 */
class PersonnelDetailsActivity$2$1$1 implements PermissionUtils.PermissionCallback {
    public final PersonnelDetailsActivity$2$1 parent;

    public PersonnelDetailsActivity$2$1$1(PersonnelDetailsActivity$2$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onPermissionsGranted(List permissions) {
        PersonnelDetailsActivity$2$1 listener = this.parent;
        PhoneUtils.call(listener.entity.getPhone());
    }
}
