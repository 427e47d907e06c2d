/*
 * Handles both ThreeCityPopup buttons with one listener class: kind 0 dismisses the popup, and
 * every other kind passes the clicked view to onDefineClicked.
 */
package com.garrerix.popup;

import android.view.View;

public final class ThreeCityClickListener implements View.OnClickListener {
    public final ThreeCityPopup popup;
    public final int kind;

    public ThreeCityClickListener(ThreeCityPopup popup, int kind) {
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
                this.popup.onDefineClicked(view);
        }
    }
}
