/*
 * Sends a click to one of four static handlers on CommonButtonDialog, picked by the index fixed at
 * construction, so one listener class can serve several buttons of the same dialog.
 */
package com.belratro.common.dialog;

import android.view.View;

public final class CommonButtonClickListener implements View.OnClickListener {
    public final int index;
    public final CommonButtonDialog dialog;

    public CommonButtonClickListener(CommonButtonDialog commonButtonDialog, int i) {
        this.index = i;
        this.dialog = commonButtonDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Index 0 goes to onDismissClick, 1 to onCancelClick and 2 to onConfirmClick; any other
        // value, such as 3 or -1, falls to onRightCloseClick.
        switch (this.index) {
            case 0:
                CommonButtonDialog.onDismissClick(this.dialog, view);
                return;
            case 1:
                CommonButtonDialog.onCancelClick(this.dialog, view);
                return;
            case 2:
                CommonButtonDialog.onConfirmClick(this.dialog, view);
                return;
            default:
                CommonButtonDialog.onRightCloseClick(this.dialog, view);
                return;
        }
    }
}
