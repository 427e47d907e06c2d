/*
 * Completion notice showing popup_sub_complete over the backdrop colour shared with the other
 * popups. setContentView in the constructor runs onViewCreated, which sets that backdrop and wires
 * rtv_define to close the popup without reporting anything back.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;

import razerdp.basepopup.BasePopupWindow;

public class SubCompletePopup extends BasePopupWindow {

    public SubCompletePopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_sub_complete);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));


        // Plain click listener, so repeated quick taps each call dismiss.
        findViewById(R.id.rtv_define).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
