package com.jalriren.company.ui;

import android.view.View;

import com.belratro.common.listener.NoDoubleClickListener;

class NewSignJoinActivity$5 extends NoDoubleClickListener {
    final NewSignJoinActivity activity;

    public NewSignJoinActivity$5(NewSignJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Reads timePicker at click time, so it must be assigned before this fires.
        activity.timePicker.f();
        activity.timePicker.a();
    }
}
