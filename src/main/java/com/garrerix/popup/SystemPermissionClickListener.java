/*
 * Gives SystemPermissionPopup one listener class for its two buttons: kind 0 dismisses the popup
 * and any other kind passes the clicked view to onStartClicked.
 */
package com.garrerix.popup;

import android.view.View;

public final class SystemPermissionClickListener implements View.OnClickListener {
    public final SystemPermissionPopup popup;
    public final int kind;

    public SystemPermissionClickListener(SystemPermissionPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.popup.dismiss();
                break;
            default:
                this.popup.onStartClicked(view);
        }
    }
}
