package com.jalriren.company.ui;

import android.view.View;

import com.belratro.common.listener.NoDoubleClickListener;

/**
 * Needs mTimePicker to be built already. The end-date handler creates it on first use.
 */
class RescindContractActivity$5 extends NoDoubleClickListener {
    public final RescindContractActivity activity;

    public RescindContractActivity$5(RescindContractActivity rescindContractActivity) {
        this.activity = rescindContractActivity;
    }

    @Override
    public void onNoDoubleClick(View view) {
        this.activity.mTimePicker.a();
    }
}
