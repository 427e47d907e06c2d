/*
 * Bridges three picker callbacks (city popup, time selector and sex selector) to
 * EditUserMessageActivity through its static invoke methods. Each call passes the held activity as
 * the first argument.
 */
package com.garrerix.ui.activity;

import com.garrerix.entity.DialogScaleBean;
import com.garrerix.popup.ThreeCityPopup;
import com.garrerix.utils.SelectorViewUtil;

public final class EditUserPickerListener implements SelectorViewUtil.SexSelectorViewListener, ThreeCityPopup.ThreeCityListener, SelectorViewUtil.TimeSelectorViewListener {
    public final EditUserMessageActivity activity;

    public EditUserPickerListener(EditUserMessageActivity editUserMessageActivity) {
        this.activity = editUserMessageActivity;
    }

    @Override // com.garrerix.popup.ThreeCityPopup.ThreeCityListener
    public void onDefine(String str, String str2, String str3, String str4, String str5, String str6) {
        EditUserMessageActivity.invokeAreaCallback(this.activity, str, str2, str3, str4, str5, str6);
    }

    /**
     * Two interface methods are both named onSelectorView, and Java tells them apart by parameter
     * list: three ints for time, a DialogScaleBean for sex.
     */
    @Override // com.garrerix.utils.SelectorViewUtil.TimeSelectorViewListener
    public void onSelectorView(int i, int i2, int i3) {
        EditUserMessageActivity.invokePickerTimeCallback(this.activity, i, i2, i3);
    }

    @Override // com.garrerix.utils.SelectorViewUtil.SexSelectorViewListener
    public void onSelectorView(DialogScaleBean dialogScaleBean) {
        EditUserMessageActivity.invokeSexCallback(this.activity, dialogScaleBean);
    }
}
