/*
 * Centered popup that shows the popup_ocr_eg layout over a translucent backdrop and closes from
 * its close icon. The constructor sets the layout, and onViewCreated applies the gravity, backdrop
 * color, outside-touch behaviour and close handler.
 */
package com.garrerix.signature.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.signature.R;

import razerdp.basepopup.BasePopupWindow;

public class OCREgPopup extends BasePopupWindow  {
    /**
     * 显示半透明背景的 PopupWindow
     *
     * @param context 上下文
     */
    public OCREgPopup(Context context) {
        super(context, 0, 0);
        setContentView(R.layout.popup_ocr_eg);
    }
    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        // Outside taps do not close the popup, so the close icon wired below is the in-view way to
        // dismiss it.
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
