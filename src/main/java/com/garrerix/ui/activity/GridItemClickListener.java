/*
 * Lets two activities share one grid click listener class. Kind picks the target, and the stored
 * activity is cast to that target's type.
 */
package com.garrerix.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belratro.common.base.BaseMvpActivity;

// Forwards grid item clicks to the activity selected by kind.
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final BaseMvpActivity activity;

    public GridItemClickListener(BaseMvpActivity baseMvpActivity, int i) {
        this.kind = i;
        this.activity = baseMvpActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Only kind 0 reaches AppealActivity's static handler. Every other value is treated as
        // SendBusinessCircleActivity, so a wrong pairing throws ClassCastException on the first
        // tap.
        switch (this.kind) {
            case 0:
                AppealActivity.onPicGridItemClick((AppealActivity) this.activity, adapterView, view, i, j);
                return;
            default:
                ((SendBusinessCircleActivity) this.activity).onGridItemClick(adapterView, view, i, j);
                return;
        }
    }
}
