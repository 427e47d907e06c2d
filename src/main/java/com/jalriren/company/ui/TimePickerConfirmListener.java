/*
 * Click handler that, once NoDoubleClickListener allows the click, calls f() and then a() on the
 * activity's shared timePicker, in that order.
 */
package com.jalriren.company.ui;

import android.view.View;

import com.belratro.common.listener.NoDoubleClickListener;

class TimePickerConfirmListener extends NoDoubleClickListener {
    public final NewSignCompanyActivity activity;

    public TimePickerConfirmListener(NewSignCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        activity.timePicker.f();
        activity.timePicker.a();
    }
}
