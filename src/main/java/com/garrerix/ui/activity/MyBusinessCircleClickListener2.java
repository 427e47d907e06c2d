package com.garrerix.ui.activity;

import android.view.View;

import com.garrerix.popup.CustomEditPopup;

/**
 * One class serves both popup callbacks. The id given at construction decides which action onClick
 * runs.
 */
public final class MyBusinessCircleClickListener2 implements CustomEditPopup.EditCancelListener, CustomEditPopup.EditDefineListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MyBusinessCircleActivity f$0;

    public /* synthetic */ MyBusinessCircleClickListener2(MyBusinessCircleActivity myBusinessCircleActivity, int i) {
        this.$r8$classId = i;
        this.f$0 = myBusinessCircleActivity;
    }

    @Override // com.garrerix.popup.CustomEditPopup.EditDefineListener
    public final void onClick(View view) {
        // Id 0 dismisses the edit popup. Any other value confirms the circle deletion.
        switch (this.$r8$classId) {
            case 0:
                this.f$0.hideEditPopup(view);
                return;
            default:
                this.f$0.deleteCircle(view);
                return;
        }
    }
}
