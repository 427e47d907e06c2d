/*
 * Holds a title and a flag for whether a permission is in use; the constructor sets both, and
 * setters can change them later.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class PermissionEntity implements Serializable {

    private String title;
    private boolean isUsePermission;

    public PermissionEntity(String title, boolean isUsePermission) {
        this.title = title;
        this.isUsePermission = isUsePermission;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public boolean isUsePermission() {
        return isUsePermission;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsePermission(boolean usePermission) {
        // The parameter's name differs from the field's, so the field can be assigned without
        // this.
        isUsePermission = usePermission;
    }
}
