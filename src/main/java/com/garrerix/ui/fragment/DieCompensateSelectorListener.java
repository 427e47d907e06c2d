/*
 * Hands a DialogScaleBean picked in a selector view to the DieCompensateFragment it holds,
 * choosing the handler by the index given at construction.
 */
package com.garrerix.ui.fragment;

import com.garrerix.entity.DialogScaleBean;
import com.garrerix.utils.SelectorViewUtil;

public final class DieCompensateSelectorListener implements SelectorViewUtil.CustomSelectorViewListener {
    public final int index;

    public final DieCompensateFragment fragment;

    public DieCompensateSelectorListener(DieCompensateFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onSelectorView(DialogScaleBean bean) {
        // Index 0 goes to onRegisteredPicked; every other value, for example 1, goes to
        // onAreaPicked.
        switch (index) {
            case 0:
                fragment.onRegisteredPicked(bean);
                break;
            default:
                fragment.onAreaPicked(bean);
                break;
        }
    }
}
