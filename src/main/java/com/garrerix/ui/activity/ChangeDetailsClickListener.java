/*
 * Lets ChangeDetailsActivity attach one listener class to several views. The integer kind given at
 * construction chooses which of four activity methods a click reaches.
 */
package com.garrerix.ui.activity;

import android.view.View;

// Forwards view clicks to the ChangeDetailsActivity handler selected by kind.
public final class ChangeDetailsClickListener implements View.OnClickListener {
    public final int kind;
    public final ChangeDetailsActivity activity;

    public ChangeDetailsClickListener(ChangeDetailsActivity changeDetailsActivity, int i) {
        this.kind = i;
        this.activity = changeDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 go to the three photo handlers. Any other value, not only 3, goes to
        // showRevokeDialog.
        switch (this.kind) {
            case 0:
                this.activity.showNewSubjectPhoto(view);
                return;
            case 1:
                this.activity.showGiverPhoto(view);
                return;
            case 2:
                this.activity.showBusinessChangePhoto(view);
                return;
            default:
                this.activity.showRevokeDialog(view);
                return;
        }
    }
}
