package com.garrerix.popup;

import android.view.View;

import razerdp.basepopup.BasePopupWindow;

/**
 * Click listeners shared by popups.
 */
public final class PopupListeners {

    private PopupListeners() {
    }

    /**
     * Kind 2 is a popup's close button: it dismisses the popup.
     */
    public static final class GroupChatClickListener implements View.OnClickListener {
        public final BasePopupWindow popup;
        public final int kind;

        public GroupChatClickListener(BasePopupWindow popup, int kind) {
            this.popup = popup;
            this.kind = kind;
        }

        @Override
        public void onClick(View view) {
            if (kind == 2) {
                popup.dismiss();
            }
        }
    }
}
