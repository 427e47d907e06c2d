/*
 * Adapts one Kotlin Function1 to several activities: the int mode fixed at construction picks
 * which activity method receives the argument, and invoke returns that method's result unchanged.
 */
package com.garrerix.ui.activity;

import android.text.Editable;

import com.belratro.common.base.BaseMvpActivity;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a single-argument callback to the activity selected by {@code mode}.
 */
public final class ActivityInvokeFunction implements Function1 {
    public final BaseMvpActivity activity;
    public final int mode;

    public ActivityInvokeFunction(BaseMvpActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // The mode must match the activity's runtime type, or the cast throws ClassCastException.
        // The argument must also be the right type, String or Editable. Any mode outside 0 to 3
        // falls through to UpdateSignActivity.
        switch (this.mode) {
            case 0:
                return ((EveryDayLawActivity) this.activity).updateSearchKeyword((String) value);
            case 1:
                return ((LoginCodeActivity) this.activity).onPhoneTextChanged((Editable) value);
            case 2:
                return ((SecurityVerificationActivity) this.activity).updateCommitButton((Editable) value);
            case 3:
                return ((ServiceWorkerListActivity) this.activity).onSearchSubmit((String) value);
            default:
                return ((UpdateSignActivity) this.activity).updateSizeCount((Editable) value);
        }
    }
}
