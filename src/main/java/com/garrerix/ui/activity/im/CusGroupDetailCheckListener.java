/*
 * Routes a compound-button change to CusGroupDetailActivity by the type fixed at construction:
 * type 0 calls onTopCheckedChanged, and any other value calls setReceive, passing the button and
 * its new checked state through unchanged.
 */
package com.garrerix.ui.activity.im;

import android.widget.CompoundButton;

/**
 * 群设置
 */
public final class CusGroupDetailCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final CusGroupDetailActivity activity;

    public CusGroupDetailCheckListener(CusGroupDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.type) {
            case 0:
                this.activity.onTopCheckedChanged(buttonView, isChecked);
                return;

            default:
                this.activity.setReceive(buttonView, isChecked);
                return;
        }
    }
}
