package com.garrerix.ui.activity;

import android.view.View;

public final class SubVideoClickListener implements android.view.View.OnClickListener {

    /**
     * 0 sends the click to the time picker's confirm. Every other value goes to its cancel.
     */
    public final int index;
    /**
     * Holds the time picker's layout listener rather than the activity itself.
     */
    public final CustomTimeLayoutListener listener;

    public SubVideoClickListener(CustomTimeLayoutListener listener, int index) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                CustomTimeLayoutListener.onCustomTimeDefineClick(listener, v);
                break;
            default:
                CustomTimeLayoutListener.onCustomTimeCancelClick(listener, v);
                break;
        }
    }
}
