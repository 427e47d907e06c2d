/*
 * Kotlin function class that calls one of six static methods on LawyerFaceCallGrabbingActivity,
 * chosen by mode, with the argument cast to that method's type.
 */
package com.tencent.liteav.ui.vm;

import com.belratro.common.utils.Task;

import kotlin.jvm.functions.Function1;

public final class LawyerFaceCallGrabbingFunction implements Function1 {
    public final int mode;
    public final LawyerFaceCallGrabbingActivity activity;

    public LawyerFaceCallGrabbingFunction(LawyerFaceCallGrabbingActivity lawyerFaceCallGrabbingActivity, int i) {
        this.mode = i;
        this.activity = lawyerFaceCallGrabbingActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 and 1 both set the time text, one directly and one for the main thread. 2 and 3 run a
        // Task on the activity or on the video manager. 4 and any other value take a Boolean and
        // finish the activity through their own confirmation paths.
        switch (this.mode) {
            case 0:
                return LawyerFaceCallGrabbingActivity.setTimeTextSync(this.activity, (String) obj);
            case 1:
                return LawyerFaceCallGrabbingActivity.setTimeTextInMain(this.activity, (String) obj);
            case 2:
                return LawyerFaceCallGrabbingActivity.runTaskWithActivity(this.activity, (Task) obj);
            case 3:
                return LawyerFaceCallGrabbingActivity.runTaskOnVideoManager(this.activity, (Task) obj);
            case 4:
                return LawyerFaceCallGrabbingActivity.finishIfConfirmed(this.activity, (Boolean) obj);
            default:
                return LawyerFaceCallGrabbingActivity.finishAfterConfirm(this.activity, (Boolean) obj);
        }
    }
}
