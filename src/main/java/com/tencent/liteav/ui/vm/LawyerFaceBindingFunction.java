/*
 * One Kotlin function class serves two activities: it keeps a BaseBindingActivity and casts it to
 * whichever concrete activity the chosen mode needs before calling that activity's static handler.
 */
package com.tencent.liteav.ui.vm;

import android.view.View;

import com.drake.net.request.BodyRequest;
import com.belratro.common.base.mv.BaseBindingActivity;
import com.belratro.common.utils.Task;

import kotlin.jvm.functions.Function1;

public final class LawyerFaceBindingFunction implements Function1 {
    public final int mode;
    /**
     * Held as the shared base type, so the caller must pair it with the right mode: a
     * LawyerFaceComplaintActivity for modes 0 and 1, a LawyerFaceToFaceGrabbingActivity otherwise,
     * or invoke throws ClassCastException.
     */
    public final BaseBindingActivity activity;

    public LawyerFaceBindingFunction(BaseBindingActivity baseBindingActivity, int i) {
        this.mode = i;
        this.activity = baseBindingActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 builds the complaint form body, 1 handles the submit click, and any other value
        // runs a Task against the grabbing activity.
        switch (this.mode) {
            case 0:
                return LawyerFaceComplaintActivity$commit$1.buildFormBody((LawyerFaceComplaintActivity) this.activity, (BodyRequest) obj);
            case 1:
                return LawyerFaceComplaintActivity.onSubmitClick((LawyerFaceComplaintActivity) this.activity, (View) obj);
            default:
                return LawyerFaceToFaceGrabbingActivity.executeTask((LawyerFaceToFaceGrabbingActivity) this.activity, (Task) obj);
        }
    }
}
