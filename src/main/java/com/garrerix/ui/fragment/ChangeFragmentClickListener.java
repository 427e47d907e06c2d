/*
 * Forwards a view click to one of several static fragment handlers, chosen by the index fixed at
 * construction, so one class can serve several buttons.
 */
package com.garrerix.ui.fragment;

import android.view.View;

public final class ChangeFragmentClickListener implements View.OnClickListener {
    public final int index;

    public ChangeFragmentClickListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 and 1 go to ChangeLawGroupFragment, 2 to ChangePhoneFragment, and any other
        // value, such as 3 or -1, to ChangeServiceFragment.postChangeTypeEvent.
        switch (index) {
            case 0:
                ChangeLawGroupFragment.onPhoneClick(view);
                break;
            case 1:
                ChangeLawGroupFragment.onServiceClick(view);
                break;
            case 2:
                ChangePhoneFragment.onServiceClick(view);
                break;
            default:
                ChangeServiceFragment.postChangeTypeEvent(view);
                break;
        }
    }
}
