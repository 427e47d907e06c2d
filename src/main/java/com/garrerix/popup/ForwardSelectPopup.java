/*
 * Shows the forward-selection layout at the size the caller gives, adding no behaviour beyond
 * inflating it.
 */
package com.garrerix.popup;

import android.content.Context;

import com.garrerix.R;

import razerdp.basepopup.BasePopupWindow;

public class ForwardSelectPopup extends BasePopupWindow {
    public ForwardSelectPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_forward_select);
    }

}
