/*
 * Passes one CustomMessagePopup's confirm and cancel callbacks on to SystemSettingActivity by
 * calling its static invokeNotifyConfirm and invokeNotifyCancel with the activity, flag and popup
 * this listener was built with.
 */
package com.garrerix.ui.activity;

import android.view.View;

import com.belratro.common.update.view.CustomMessagePopup;

public final class SystemSettingPopupListener implements CustomMessagePopup.CustomMessageClick, CustomMessagePopup.CustomMessageCancelClick {
    public final SystemSettingActivity activity;
    public final boolean confirmFlag;
    public final CustomMessagePopup popup;

    public SystemSettingPopupListener(SystemSettingActivity activity, boolean confirmFlag, CustomMessagePopup customMessagePopup) {
        this.activity = activity;
        this.confirmFlag = confirmFlag;
        this.popup = customMessagePopup;
    }

    @Override
    public void cancel() {
        SystemSettingActivity.invokeNotifyCancel(this.activity, this.confirmFlag, this.popup);
    }

    @Override
    public void onCustomMessageClick(View view) {
        // The clicked view is passed along as the last argument.
        SystemSettingActivity.invokeNotifyConfirm(this.activity, this.confirmFlag, this.popup, view);
    }
}
