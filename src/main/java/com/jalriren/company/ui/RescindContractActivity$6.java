package com.jalriren.company.ui;

import android.view.View;

import com.belratro.common.listener.NoDoubleClickListener;

class RescindContractActivity$6 extends NoDoubleClickListener {
    public final RescindContractActivity activity;

    public RescindContractActivity$6(RescindContractActivity rescindContractActivity) {
        this.activity = rescindContractActivity;
    }

    @Override
    public void onNoDoubleClick(View view) {
        // Calls f() before a(), in the same order used when the picker is first built.
        this.activity.mTimePicker.f();
        this.activity.mTimePicker.a();
    }
}
