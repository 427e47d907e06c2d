package com.garrerix.popup;

import android.view.View;

/**
 * Shared click listener for ShareUseReportPopup. Kinds 0 and 1 are close and save, and every other
 * value shares.
 */
public final class ShareUseReportClickListener implements View.OnClickListener {
    public final ShareUseReportPopup popup;
    public final int kind;

    public ShareUseReportClickListener(ShareUseReportPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ShareUseReportPopup.onCloseClick(this.popup, view);
                break;
            case 1:
                ShareUseReportPopup.onSaveClick(this.popup, view);
                break;
            default:
                ShareUseReportPopup.onShareClick(this.popup, view);
        }
    }
}
