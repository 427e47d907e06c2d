/*
 * Forwards a click to one of four GoodAreaPopup handlers chosen by the kind fixed at construction,
 * so one listener class serves several buttons of the same popup.
 */
package com.garrerix.popup;

import android.view.View;

public final class GoodAreaClickListener implements View.OnClickListener {
    public final GoodAreaPopup popup;
    public final int kind;

    public GoodAreaClickListener(GoodAreaPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 hides the keyboard, 1 cancels and 2 completes; any other value, such as 3, adds.
        switch (this.kind) {
            case 0:
                this.popup.onHideKeyboardClicked(view);
                break;
            case 1:
                this.popup.onCancelClicked(view);
                break;
            case 2:
                this.popup.onCompleteClicked(view);
                break;
            default:
                this.popup.onAddClicked(view);
        }
    }
}
