/*
 * Connects the area popup and a custom type selector to EntrustCaseActivity. It forwards the six
 * area strings, or the chosen DialogScaleBean, to the activity's setters without changing them.
 */
package com.garrerix.ui.activity;

import com.garrerix.entity.DialogScaleBean;
import com.garrerix.popup.ThreeCityPopup;
import com.garrerix.utils.SelectorViewUtil;

public final class EntrustCasePickerListener implements SelectorViewUtil.CustomSelectorViewListener, ThreeCityPopup.ThreeCityListener {
    public final EntrustCaseActivity activity;

    public EntrustCasePickerListener(EntrustCaseActivity entrustCaseActivity) {
        this.activity = entrustCaseActivity;
    }

    @Override // com.garrerix.popup.ThreeCityPopup.ThreeCityListener
    public void onDefine(String str, String str2, String str3, String str4, String str5, String str6) {
        // The six strings are passed through in exactly the order the popup supplies them.
        this.activity.setPickedArea(str, str2, str3, str4, str5, str6);
    }

    @Override // com.garrerix.utils.SelectorViewUtil.CustomSelectorViewListener
    public void onSelectorView(DialogScaleBean dialogScaleBean) {
        this.activity.setPickedType(dialogScaleBean);
    }
}
