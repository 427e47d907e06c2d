/*
 * Routes a choice made in a shared selector dialog back to LawyerMuchActivity. One class serves
 * two selectors, and the int given at construction decides which static handler receives the
 * picked DialogScaleBean.
 */
package com.garrerix.ui.activity.ai;

import com.garrerix.entity.DialogScaleBean;
import com.garrerix.utils.SelectorViewUtil;

public final class LawyerMuchSelectorListener implements SelectorViewUtil.CustomSelectorViewListener {
    public final int selectorType;
    public final LawyerMuchActivity activity;

    public LawyerMuchSelectorListener(LawyerMuchActivity lawyerMuchActivity, int i) {
        this.selectorType = i;
        this.activity = lawyerMuchActivity;
    }

    @Override
    public final void onSelectorView(DialogScaleBean dialogScaleBean) {
        // Type 0 goes to the case-type handler. Any other value, not only 1, is treated as the
        // area selector.
        switch (this.selectorType) {
            case 0:
                LawyerMuchActivity.handleCaseTypeSelected(this.activity, dialogScaleBean);
                return;
            default:
                LawyerMuchActivity.handleAreaSelected(this.activity, dialogScaleBean);
                return;
        }
    }
}
