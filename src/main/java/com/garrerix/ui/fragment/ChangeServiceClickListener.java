/*
 * Routes a click to one of three methods on the ChangeServiceFragment it holds, chosen by a fixed
 * index, so one class handles several buttons.
 */
package com.garrerix.ui.fragment;

import android.view.View;

public final class ChangeServiceClickListener implements View.OnClickListener {
    public final int index;

    public final ChangeServiceFragment fragment;

    public ChangeServiceClickListener(ChangeServiceFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 calls showUploadForService and 1 calls showUploadForLaw; every other value, for
        // example 2, calls sendVerificationCode.
        switch (index) {
            case 1:
                fragment.showUploadForLaw(view);
                break;
            case 0:
                fragment.showUploadForService(view);
                break;
            default:
                fragment.sendVerificationCode(view);
                break;
        }
    }
}
