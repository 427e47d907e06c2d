/*
 * Maps a click on ShareUseReportPopup to dismissing, saving or sharing, by the kind fixed at
 * construction.
 */
package com.garrerix.popup;

import android.view.View;

public final class ShareUseReportClickListener implements View.OnClickListener {
    public final ShareUseReportPopup popup;
    public final int kind;

    public ShareUseReportClickListener(ShareUseReportPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // Only the save path receives the clicked view; kinds other than 0 and 1 share without it.
        switch (this.kind) {
            case 0:
                this.popup.dismiss();
                break;
            case 1:
                this.popup.onSaveClick(view);
                break;
            default:
                this.popup.onShareClick();
        }
    }
}
