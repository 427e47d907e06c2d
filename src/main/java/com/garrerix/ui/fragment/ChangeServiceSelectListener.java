/*
 * Adapts two widget callback interfaces onto a ChangeServiceFragment: list selections always go to
 * selectServiceType, while an on/off selection state is routed by the fixed index to one of three
 * visibility methods.
 */
package com.garrerix.ui.fragment;

import com.garrerix.widget.CustomIsSelectView;
import com.garrerix.widget.IsSelectView;

public final class ChangeServiceSelectListener implements CustomIsSelectView.CustomIsSelectListener, IsSelectView.IsSelectListener {
    public final int index;

    public final ChangeServiceFragment fragment;

    public ChangeServiceSelectListener(ChangeServiceFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int position, String text) {
        // The index is ignored here, so every instance forwards the position and text unchanged.
        fragment.selectServiceType(position, text);
    }

    @Override
    public void selectState(boolean selected) {
        // Index 2 calls applyNewPhoneVisibility and 1 calls applyServiceVisibility; any other
        // value, 0 included, calls applyGiveVisibility, each with the flag as received.
        switch (index) {
            case 2:
                fragment.applyNewPhoneVisibility(selected);
                break;
            case 1:
                fragment.applyServiceVisibility(selected);
                break;
            default:
                fragment.applyGiveVisibility(selected);
                break;
        }
    }
}
