/*
 * Forwards a click to one of two static handlers on DropDownAllSelectView, passing along the view
 * given at construction: mode 0 picks onPrimaryClick and every other mode picks onChildClick.
 */
package com.belratro.common.widget;

import android.view.View;

public final class DropDownAllSelectClickListener implements View.OnClickListener {
    public final int mode;
    public final DropDownAllSelectView view;

    public DropDownAllSelectClickListener(DropDownAllSelectView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                DropDownAllSelectView.onPrimaryClick(this.view, v);
                return;
            default:
                DropDownAllSelectView.onChildClick(this.view, v);
                return;
        }
    }
}
