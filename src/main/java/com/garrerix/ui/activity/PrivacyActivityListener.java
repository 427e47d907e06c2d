package com.garrerix.ui.activity;

import android.view.View;

import com.belratro.common.update.view.CustomMessagePopup;

/**
 * Forwards both popup callbacks to the static handlers of the PrivacyActivity it was built with:
 * cancel puts the switch back, confirm clears the app's user data.
 */
public final class PrivacyActivityListener implements
        CustomMessagePopup.CustomMessageCancelClick,
        CustomMessagePopup.CustomMessageClick {

    public final PrivacyActivity activity;

    public PrivacyActivityListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        PrivacyActivity.checkPrivacySwitch(activity);
    }

    @Override
    public void onCustomMessageClick(View v) {
        PrivacyActivity.clearUserDataClick(activity, v);
    }
}
