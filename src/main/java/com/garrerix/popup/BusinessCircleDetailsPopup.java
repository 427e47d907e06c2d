/*
 * Displays the popup_business_circle layout at the given width and height with no behavior of its
 * own; onViewCreated only defers to the base class and wires no listeners.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.garrerix.R;

import razerdp.basepopup.BasePopupWindow;

public class BusinessCircleDetailsPopup extends BasePopupWindow {


    public BusinessCircleDetailsPopup(Context context, int width, int height) {
        super(context, width, height);
        this.setContentView(R.layout.popup_business_circle);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
    }
}
