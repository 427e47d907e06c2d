/*
 * Receives results from a date picker, an option picker and a three-level city popup, and passes
 * each one straight to the matching apply method on one EditBusinessMessageActivity. The mode
 * field matters only for option picks, where it decides between industry and scale.
 */
package com.garrerix.ui.activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.garrerix.popup.ThreeCityPopup;

public final class EditBusinessPickerListener implements OnDatePickedListener, OnOptionPickedListener, ThreeCityPopup.ThreeCityListener {
    public final EditBusinessMessageActivity activity;
    public final int mode;

    public EditBusinessPickerListener(EditBusinessMessageActivity editBusinessMessageActivity, int i) {
        this.mode = i;
        this.activity = editBusinessMessageActivity;
    }

    @Override // com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
    public void onDatePicked(int i, int i2, int i3) {
        // Date picks ignore mode, so every instance forwards the three picked values the same way.
        this.activity.applyEstablishTime(i, i2, i3);
    }

    @Override // com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener
    public void onOptionPicked(int i, Object obj) {
        // Only mode 1 applies the pick as an industry; mode 0 or any other value applies it as a
        // scale.
        switch (this.mode) {
            case 1:
                this.activity.applyIndustry(i, obj);
                return;
            default:
                this.activity.applyScale(i, obj);
                return;
        }
    }

    @Override // com.garrerix.popup.ThreeCityPopup.ThreeCityListener
    public void onDefine(String str, String str2, String str3, String str4, String str5, String str6) {
        this.activity.applyArea(str, str2, str3, str4, str5, str6);
    }
}
