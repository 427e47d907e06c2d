/*
 * Forwards a click to one of three static PhotoListSelectPopup dispatch methods, passing the popup
 * and the clicked view, with the method picked by the kind set at construction.
 */
package com.garrerix.popup;

import android.view.View;

public final class PhotoListSelectClickListener implements View.OnClickListener {
    public final PhotoListSelectPopup popup;
    public final int kind;

    public PhotoListSelectClickListener(PhotoListSelectPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 saves and 1 forwards; every other kind runs the QR identify handler.
        switch (this.kind) {
            case 0:
                PhotoListSelectPopup.dispatchSaveClick(this.popup, view);
                break;
            case 1:
                PhotoListSelectPopup.dispatchForwardClick(this.popup, view);
                break;
            default:
                PhotoListSelectPopup.dispatchIdentifyQrClick(this.popup, view);
        }
    }
}
