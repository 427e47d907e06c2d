/*
 * Sends a click to one of three static SetMealRemindPopup handlers, chosen by the kind given when
 * the listener was built, passing the popup and view straight through.
 */
package com.garrerix.popup;

import android.view.View;

public final class SetMealRemindClickListener implements View.OnClickListener {
    public final SetMealRemindPopup popup;
    public final int kind;

    public SetMealRemindClickListener(SetMealRemindPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 confirms and 1 opens the detail; any other value dismisses.
        switch (this.kind) {
            case 0:
                SetMealRemindPopup.onConfirmClick(this.popup, view);
                break;
            case 1:
                SetMealRemindPopup.onDetailClick(this.popup, view);
                break;
            default:
                SetMealRemindPopup.onDismissClick(this.popup, view);
        }
    }
}
