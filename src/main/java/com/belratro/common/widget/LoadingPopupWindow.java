/*
 * Shows a popup from the popup_loading layout whose indicator animates from content view creation
 * until the popup is destroyed.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belratro.common.R;
import com.wang.avi.AVLoadingIndicatorView;

import razerdp.basepopup.BasePopupWindow;

public class LoadingPopupWindow extends BasePopupWindow {
    AVLoadingIndicatorView indicator;

    public LoadingPopupWindow(Context context) {
        super(context, 0, 0);
        setContentView(R.layout.popup_loading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onViewCreated having set the indicator field, and stops the animation it
        // started there.
        indicator.getIndicator().stop();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        indicator = findViewById(R.id.indicator);
        indicator.getIndicator().start();
    }
}
