/*
 * Kotlin no-argument function whose result comes from one of three static actions on
 * LawyerFaceCallActivity, chosen by mode.
 */
package com.tencent.liteav.ui.vm;

import kotlin.jvm.functions.Function0;

public final class LawyerFaceCallSupplier implements Function0 {
    public final int mode;
    public final LawyerFaceCallActivity activity;

    public LawyerFaceCallSupplier(LawyerFaceCallActivity lawyerFaceCallActivity, int i) {
        this.mode = i;
        this.activity = lawyerFaceCallActivity;
    }

    @Override
    public final Object invoke() {
        // 0 switches to the unmatched state, 1 to customer service, and any other value hangs up
        // the call.
        switch (this.mode) {
            case 0:
                return LawyerFaceCallActivity.switchToUnMatched(this.activity);
            case 1:
                return LawyerFaceCallActivity.switchToCustomerService(this.activity);
            default:
                return LawyerFaceCallActivity.hangupCall(this.activity);
        }
    }
}
