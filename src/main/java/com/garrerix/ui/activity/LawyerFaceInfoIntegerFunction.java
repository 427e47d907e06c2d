/*
 * Function1 that receives an Integer and passes it to LawyerFaceInfoActivity.updateTabCount,
 * always returning Unit.INSTANCE because the callback yields no value of its own.
 */
package com.garrerix.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LawyerFaceInfoIntegerFunction implements Function1 {
    public final LawyerFaceInfoActivity activity;
    public final int mode;

    public LawyerFaceInfoIntegerFunction(LawyerFaceInfoActivity lawyerFaceInfoActivity, int i) {
        this.mode = i;
        this.activity = lawyerFaceInfoActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The tab index is the reverse of mode: mode 0 updates tab 1, and every other mode updates
        // tab 0.
        switch (this.mode) {
            case 0:
                this.activity.updateTabCount(1, (Integer) obj);
                return Unit.INSTANCE;
            default:
                this.activity.updateTabCount(0, (Integer) obj);
                return Unit.INSTANCE;
        }
    }
}
