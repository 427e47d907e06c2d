/*
 * Connects the two buttons of a permission message popup to the pending request: a confirm click
 * forwards the clicked view to PermissionUtils.Request.onConfirm, and cancel forwards to onCancel,
 * each with the activity captured at construction.
 */
package com.belratro.common.utils.permission;

import android.app.Activity;
import android.view.View;

import com.belratro.common.update.view.CustomMessagePopup;

public final class PermissionRequestClickListener implements CustomMessagePopup.CustomMessageClick, CustomMessagePopup.CustomMessageCancelClick {
    public final Activity activity;
    public final PermissionUtils.Request request;

    public PermissionRequestClickListener(PermissionUtils.Request request, Activity activity) {
        this.request = request;
        this.activity = activity;
    }

    @Override
    public void cancel() {
        PermissionUtils.Request.onCancel(request, activity);
    }

    @Override
    public void onCustomMessageClick(View v) {
        PermissionUtils.Request.onConfirm(request, activity, v);
    }
}
