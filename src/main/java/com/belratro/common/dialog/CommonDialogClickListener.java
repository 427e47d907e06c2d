/*
 * Sends a click to one of four static handlers on CommonDialog, picked by the index fixed at
 * construction, so one listener class serves several buttons.
 */
package com.belratro.common.dialog;

import android.view.View;

public final class CommonDialogClickListener implements View.OnClickListener {
    public final CommonDialog dialog;
    public final int index;

    public CommonDialogClickListener(CommonDialog commonDialog, int i) {
        this.index = i;
        this.dialog = commonDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Index 0 goes to onDismissClicked, 1 to onCancelClicked and 2 to onConfirmClicked; any
        // other value, such as 3, falls to onRightCloseClicked.
        switch (this.index) {
            case 0:
                CommonDialog.onDismissClicked(this.dialog, view);
                return;
            case 1:
                CommonDialog.onCancelClicked(this.dialog, view);
                return;
            case 2:
                CommonDialog.onConfirmClicked(this.dialog, view);
                return;
            default:
                CommonDialog.onRightCloseClicked(this.dialog, view);
                return;
        }
    }
}
