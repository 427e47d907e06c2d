/*
 * Click handler for a set-meal popup: mode 0 only dismisses the popup, while any other mode
 * dismisses it and then routes to the VIP meal page through JumpUtil.
 */
package com.jalriren.company.view;

import android.view.View;

import com.belratro.common.utils.JumpUtil;

public final class SetMealPopupClickListener implements View.OnClickListener {
    public final int mode;
    public final SetMealCompanyPopup popup;

    public SetMealPopupClickListener(SetMealCompanyPopup setMealCompanyPopup, int i) {
        this.mode = i;
        this.popup = setMealCompanyPopup;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                popup.dismiss();
                return;
            default:
                popup.dismiss();
                JumpUtil.Companion.jumpTo("/app/vipMeal");
                return;
        }
    }
}
