/*
 * Routes a CustomMessagePopup's confirm and cancel callbacks back to GroupAdminAddUserActivity,
 * passing along the popup so the handlers know which dialog fired; only the confirm path also
 * forwards the clicked view.
 */
package com.garrerix.ui.activity.im;

import android.view.View;

import com.belratro.common.update.view.CustomMessagePopup;

public final class NavBackListener implements CustomMessagePopup.CustomMessageClick, CustomMessagePopup.CustomMessageCancelClick {
    public final GroupAdminAddUserActivity activity;
    public final CustomMessagePopup popup;

    public NavBackListener(GroupAdminAddUserActivity activity, CustomMessagePopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void cancel() {
        activity.onConfirmPopCancel(popup);
    }

    @Override
    public void onCustomMessageClick(View view) {
        activity.onConfirmPopAgree(popup, view);
    }
}
