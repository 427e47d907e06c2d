/*
 * Forwards a three-column picker selection to one of two static SubVideoContentActivity handlers,
 * chosen by the index fixed at construction.
 */
package com.garrerix.ui.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public final class SubVideoOptionsListener implements OnOptionsSelectListener {

    public final int index;
    public final SubVideoContentActivity activity;

    public SubVideoOptionsListener(SubVideoContentActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onOptionsSelect(int options1, int options2, int options3, View v) {
        // Index 0 handles a case choice and any other index a custom-time choice; the three option
        // indexes are passed on and the view is dropped.
        switch (index) {
            case 0:
                SubVideoContentActivity.onCaseSelected(activity, options1, options2, options3);
                break;
            default:
                SubVideoContentActivity.onCustomTimeSelected(activity, options1, options2, options3);
                break;
        }
    }
}
