/*
 * One listener object serves three pickers of EditLawyerMessageActivity: a date picker, a
 * three-level city popup and a sex selector. Each callback passes its arguments unchanged to a
 * single apply method on the activity, so the activity, not this class, decides how the choice is
 * shown or stored.
 */
package com.garrerix.ui.activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.popup.ThreeCityPopup;
import com.garrerix.utils.SelectorViewUtil;

public final class EditLawyerPickerListener implements ThreeCityPopup.ThreeCityListener, OnDatePickedListener, SelectorViewUtil.SexSelectorViewListener {
    public final EditLawyerMessageActivity activity;

    public EditLawyerPickerListener(EditLawyerMessageActivity editLawyerMessageActivity) {
        this.activity = editLawyerMessageActivity;
    }

    @Override // com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
    public void onDatePicked(int i, int i2, int i3) {
        this.activity.applyPickedTime(i, i2, i3);
    }

    @Override // com.garrerix.popup.ThreeCityPopup.ThreeCityListener
    public void onDefine(String str, String str2, String str3, String str4, String str5, String str6) {
        // The six strings arrive in the popup's own order and are passed on in that same order.
        this.activity.applyPickedArea(str, str2, str3, str4, str5, str6);
    }

    @Override // com.garrerix.utils.SelectorViewUtil.SexSelectorViewListener
    public void onSelectorView(DialogScaleBean dialogScaleBean) {
        this.activity.applySelectedSex(dialogScaleBean);
    }
}
