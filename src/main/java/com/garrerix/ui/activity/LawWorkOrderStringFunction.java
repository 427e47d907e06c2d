/*
 * Function1 adapter for LawWorkOrderActivity whose mode sends a string to onSearchSubmitted (mode
 * 0) or to onStatusSelected (any other mode), returning the activity method's result.
 */
package com.garrerix.ui.activity;

import kotlin.jvm.functions.Function1;

public final class LawWorkOrderStringFunction implements Function1 {
    public final LawWorkOrderActivity activity;
    public final int mode;

    public LawWorkOrderStringFunction(LawWorkOrderActivity lawWorkOrderActivity, int i) {
        this.mode = i;
        this.activity = lawWorkOrderActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument must be a String, or the cast throws.
                return this.activity.onSearchSubmitted((String) obj);
            default:
                return this.activity.onStatusSelected((String) obj);
        }
    }
}
