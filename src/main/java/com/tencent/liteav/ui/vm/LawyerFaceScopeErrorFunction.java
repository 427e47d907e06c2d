/*
 * Kotlin two-argument error callback for a failed commit. It casts the stored base activity to the
 * concrete activity the mode names and passes on the scope and Throwable.
 */
package com.tencent.liteav.ui.vm;

import com.drake.net.scope.AndroidScope;
import com.belratro.common.base.mv.BaseBindingActivity;

import kotlin.jvm.functions.Function2;

public final class LawyerFaceScopeErrorFunction implements Function2 {
    public final int mode;
    public final BaseBindingActivity activity;

    public LawyerFaceScopeErrorFunction(BaseBindingActivity baseBindingActivity, int i) {
        this.mode = i;
        this.activity = baseBindingActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        AndroidScope androidScope = (AndroidScope) obj;
        Throwable th = (Throwable) obj2;
        // Mode 0 needs a LawyerFaceComplaintActivity and any other value a
        // LawyerFaceEvaluateActivity; a mismatch throws ClassCastException.
        switch (i) {
            case 0:
                return LawyerFaceComplaintActivity.onCommitError((LawyerFaceComplaintActivity) this.activity, androidScope, th);
            default:
                return LawyerFaceEvaluateActivity.onCommitError((LawyerFaceEvaluateActivity) this.activity, androidScope, th);
        }
    }
}
