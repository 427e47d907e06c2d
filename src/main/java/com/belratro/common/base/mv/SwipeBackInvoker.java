/*
 * Exposes one of two SwipeBackHelper checks as a Kotlin no-argument function: id 0 runs the
 * swipe-allowed check and any other id runs the width-collapsed check, each on the helper stored
 * at construction.
 */
package com.belratro.common.base.mv;

import kotlin.jvm.functions.Function0;

public final class SwipeBackInvoker implements Function0 {

    /* Selects which SwipeBackHelper check this instance runs */
    public final int functionId;

    public final SwipeBackHelper helper;

    public SwipeBackInvoker(SwipeBackHelper swipeBackHelper, int i) {
        this.functionId = i;
        this.helper = swipeBackHelper;
    }

    @Override
    public final Object invoke() {
        switch (this.functionId) {
            case 0:
                return SwipeBackHelper.isSwipeAllowed(this.helper);
            default:
                return SwipeBackHelper.isWidthCollapsed(this.helper);
        }
    }
}
