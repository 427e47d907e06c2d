package com.garrerix.ui.activity;

import android.view.View;

import com.garrerix.popup.CustomEditPopup;

/**
 * One class serves both popup callbacks. The action given at construction decides which action onClick
 * runs.
 */
public final class MyBusinessCircleEditPopupListener implements CustomEditPopup.EditCancelListener, CustomEditPopup.EditDefineListener {
    public final int action;
    public final MyBusinessCircleActivity activity;

    public MyBusinessCircleEditPopupListener(MyBusinessCircleActivity myBusinessCircleActivity, int i) {
        this.action = i;
        this.activity = myBusinessCircleActivity;
    }

    @Override // com.garrerix.popup.CustomEditPopup.EditDefineListener
    public final void onClick(View view) {
        // Action 0 dismisses the edit popup. Any other value confirms the circle deletion.
        switch (this.action) {
            case 0:
                this.activity.hideEditPopup(view);
                return;
            default:
                this.activity.deleteCircle(view);
                return;
        }
    }
}
