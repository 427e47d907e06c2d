/*
 * Connects the confirm and cancel buttons in the time picker's custom layout to the activity's
 * pvCustomTime picker. Confirm calls g() then a() on that picker, and cancel calls only a(). The
 * static helpers only forward each click to the matching private method.
 */
package com.garrerix.ui.activity;

import android.view.View;

import com.aries.ui.view.radius.RadiusTextView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.garrerix.R;

class CustomTimeLayoutListener implements CustomListener {

    private final SubVideoContentActivity activity;

    public CustomTimeLayoutListener(SubVideoContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customLayout(View view) {
        // Both ids must exist in pickerview_custom_time; a missing one makes findViewById return
        // null and the listener call throw.
        RadiusTextView rtv_define = view.findViewById(R.id.rtv_define);
        rtv_define.setOnClickListener(v -> onCustomTimeDefineClick(this, v));
        View rtv_cancel = view.findViewById(R.id.rtv_cancel);
        rtv_cancel.setOnClickListener(v -> onCustomTimeCancelClick(this, v));
    }

    /**
     * pvCustomTime is read at click time, after initCustomTimePicker has assigned the freshly
     * built picker.
     */
    private void defineCustomTime(View v) {
        activity.pvCustomTime.g();
        activity.pvCustomTime.a();
    }

    public static void onCustomTimeCancelClick(CustomTimeLayoutListener listener, View view){
        listener.cancelCustomTime(view);
    }

    private void cancelCustomTime(View v) {
        activity.pvCustomTime.a();
    }

    public static void onCustomTimeDefineClick(CustomTimeLayoutListener listener, View view){
        listener.defineCustomTime(view);
    }
}
