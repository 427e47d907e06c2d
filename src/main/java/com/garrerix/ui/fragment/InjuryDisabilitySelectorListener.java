/*
 * Routes a bean picked in a selector view to one of two static handlers on
 * InjuryDisabilityFragment, passing the held fragment along, with the handler fixed by the
 * constructor index.
 */
package com.garrerix.ui.fragment;

import com.garrerix.entity.DialogScaleBean;
import com.garrerix.utils.SelectorViewUtil;

public final class InjuryDisabilitySelectorListener implements SelectorViewUtil.CustomSelectorViewListener {
    public final int index;

    public final InjuryDisabilityFragment fragment;

    public InjuryDisabilitySelectorListener(InjuryDisabilityFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onSelectorView(DialogScaleBean bean) {
        // Index 0 calls applyProvinceSelection; any other value, such as 1, calls
        // applyRankSelection with the same bean.
        switch (index) {
            case 0:
                InjuryDisabilityFragment.applyProvinceSelection(fragment, bean);
                break;
            default:
                InjuryDisabilityFragment.applyRankSelection(fragment, bean);
                break;
        }
    }
}
