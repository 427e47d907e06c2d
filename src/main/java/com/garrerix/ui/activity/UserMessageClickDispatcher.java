/*
 * Forwards the three popup callbacks to a UserMessageActivity, so one object can serve as the
 * listener for each popup type. City and edit callbacks pass straight through, while clickType
 * only decides which confirm handler a message popup click goes to.
 */
package com.garrerix.ui.activity;

import android.view.View;

import com.garrerix.popup.CustomSingleEditPopup;
import com.garrerix.popup.ThreeCityPopup;
import com.belratro.common.update.view.CustomMessagePopup;

public final class UserMessageClickDispatcher
        implements CustomMessagePopup.CustomMessageClick, ThreeCityPopup.ThreeCityListener,
        CustomSingleEditPopup.CustomSingleEditOnClick {

    public final int clickType;
    public final UserMessageActivity activity;

    public UserMessageClickDispatcher(UserMessageActivity activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    public void onDefine(String name, String orderId, String level3, String id_level1, String id_level2, String id_level3) {
        activity.saveSelectedCity(name, orderId, level3, id_level1, id_level2, id_level3);
    }

    @Override
    public void onClick(View view, String name, int type) {
        activity.applyEditedValue(view, name, type);
    }

    @Override
    public void onCustomMessageClick(View view) {
        // 0 sends the click to the type popup confirm; every other value goes to the auth popup
        // confirm.
        switch (clickType) {
            case 0:
                activity.onTypePopupConfirm(view);
                break;
            default:
                activity.onAuthPopupConfirm(view);
                break;
        }
    }
}
