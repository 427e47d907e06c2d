/*
 * Passes a bean chosen in a selector view to one of three static handlers on DisabilityFragment,
 * giving each the held fragment explicitly, with the target picked by a fixed index.
 */
package com.garrerix.ui.fragment;

import com.garrerix.entity.DialogScaleBean;
import com.garrerix.utils.SelectorViewUtil;

public final class DisabilitySelectorListener implements SelectorViewUtil.CustomSelectorViewListener {
    public final int index;

    public final DisabilityFragment fragment;

    public DisabilitySelectorListener(DisabilityFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onSelectorView(DialogScaleBean bean) {
        // Index 0 calls onAreaSelected and 1 calls onRankSelected; any other value, for example 2,
        // calls onRegisteredSelected. The same bean is passed in every case.
        switch (index) {
            case 0:
                DisabilityFragment.onAreaSelected(fragment, bean);
                break;
            case 1:
                DisabilityFragment.onRankSelected(fragment, bean);
                break;
            default:
                DisabilityFragment.onRegisteredSelected(fragment, bean);
                break;
        }
    }
}
