/*
 * Adapts a CustomMessagePopup's confirm and cancel callbacks to a MainActivity. Each callback is
 * forwarded to a static MainActivity helper together with the held activity, and a confirm also
 * passes the clicked view.
 */
package com.garrerix;

import android.view.View;

import com.belratro.common.update.view.CustomMessagePopup;

public final class MainActivityPopupListener implements CustomMessagePopup.CustomMessageClick, CustomMessagePopup.CustomMessageCancelClick {
    /**
     * Kept for the listener's whole lifetime and passed to both callbacks.
     */
    public final MainActivity activity;

    public MainActivityPopupListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.belratro.common.update.view.CustomMessagePopup.CustomMessageCancelClick
    public void cancel() {
        MainActivity.invokeInitNotify3(this.activity);
    }

    @Override // com.belratro.common.update.view.CustomMessagePopup.CustomMessageClick
    public void onCustomMessageClick(View view) {
        MainActivity.invokeInitNotify2(this.activity, view);
    }
}
