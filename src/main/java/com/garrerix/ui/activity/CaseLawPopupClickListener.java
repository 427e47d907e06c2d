/*
 * Answers both buttons of a CustomMessagePopup on CaseLawDetailActivity.
 */
package com.garrerix.ui.activity;

import android.view.View;

import com.belratro.common.update.view.CustomMessagePopup;

public final class CaseLawPopupClickListener implements CustomMessagePopup.CustomMessageClick, CustomMessagePopup.CustomMessageCancelClick {
    public final CaseLawDetailActivity activity;

    public CaseLawPopupClickListener(CaseLawDetailActivity caseLawDetailActivity) {
        this.activity = caseLawDetailActivity;
    }

    /**
     * The cancel callback does more than close the popup: it calls goToLawIm on the activity.
     */
    @Override // com.belratro.common.update.view.CustomMessagePopup.CustomMessageCancelClick
    public void cancel() {
        this.activity.goToLawIm();
    }

    /**
     * The confirm callback only dismisses the activity's popup field, so mCustomMessagePopup must
     * already be set when the popup is tapped.
     */
    @Override // com.belratro.common.update.view.CustomMessagePopup.CustomMessageClick
    public void onCustomMessageClick(View view) {
        this.activity.mCustomMessagePopup.dismiss();
    }
}
