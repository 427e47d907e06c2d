/*
 * Shows the popup_single_message layout in a BasePopupWindow of the given size; no listeners,
 * backdrop or animations are set here, so its behaviour comes from the layout and the base class.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.garrerix.R;

import razerdp.basepopup.BasePopupWindow;

public class SingleMessagePopup extends BasePopupWindow {



    public SingleMessagePopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_single_message);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
    }
}
