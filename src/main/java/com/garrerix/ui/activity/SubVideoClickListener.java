package com.garrerix.ui.activity;

import android.view.View;

public final class SubVideoClickListener implements android.view.View.OnClickListener {

    /**
     * 0 sends the click to onPrimaryClick. Every other value goes to onSecondaryClick.
     */
    public final int index;
    /**
     * Holds the ClickCallback rather than the activity itself.
     */
    public final SubVideoContentActivity.ClickCallback listener;

    public SubVideoClickListener(SubVideoContentActivity.ClickCallback listener, int index) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                SubVideoContentActivity.ClickCallback.onPrimaryClick(listener, v);
                break;
            default:
                SubVideoContentActivity.ClickCallback.onSecondaryClick(listener, v);
                break;
        }
    }
}
