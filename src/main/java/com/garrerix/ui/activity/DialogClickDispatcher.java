/*
 * Turns one dialog button click into a call on one of four activity types, chosen by the index
 * fixed at construction, and passes the dialog and button arguments through unchanged.
 */
package com.garrerix.ui.activity;

import android.content.DialogInterface;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int index;
    public final Object target;

    public DialogClickDispatcher(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Any index other than 0, 1 or 2 falls to the default branch; the target must be an
        // instance of the class paired with its index, or the cast throws ClassCastException.
        switch (this.index) {
            case 0:
                ((VerificationBodyActivity) this.target).startEmailSetup(dialogInterface, i);
                return;
            case 1:
                ((ChangeDetailsActivity) this.target).revokeAndDismiss(dialogInterface, i);
                return;
            case 2:
                ((MoreMsgActivity) this.target).openBusinessEdit(dialogInterface, i);
                return;
            default:
                ((UserSecureActivity) this.target).onUnbindConfirm(dialogInterface, i);
                return;
        }
    }
}
