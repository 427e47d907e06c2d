/*
 * Click listener whose only state is mode, which picks whether ForwardSelectChatActivity or
 * ForwardSelectFriendActivity receives the clicked view through its static ignoreClick.
 */
package com.garrerix.ui.activity;

import android.view.View;

public final class ForwardSelectClickListener implements View.OnClickListener {
    public final int mode;

    public ForwardSelectClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Any mode other than 0 goes to the friend screen.
        switch (this.mode) {
            case 0:
                ForwardSelectChatActivity.ignoreClick(view);
                return;
            default:
                ForwardSelectFriendActivity.ignoreClick(view);
                return;
        }
    }
}
