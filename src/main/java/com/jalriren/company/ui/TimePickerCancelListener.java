/*
 * Click handler that, once NoDoubleClickListener allows the click, calls a() on the time picker
 * stored in the activity's timePicker field.
 */
package com.jalriren.company.ui;

import android.view.View;

import com.belratro.common.listener.NoDoubleClickListener;

class TimePickerCancelListener extends NoDoubleClickListener {
    public final NewSignCompanyActivity activity;

    public TimePickerCancelListener(NewSignCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        activity.timePicker.a();
    }
}
