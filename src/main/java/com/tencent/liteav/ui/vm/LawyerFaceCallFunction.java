/*
 * Kotlin function class that forwards its single argument to one of eight static callbacks on
 * LawyerFaceCallActivity, chosen by mode. Each case casts the argument to the type that callback
 * takes.
 */
package com.tencent.liteav.ui.vm;

import com.belratro.common.utils.Task;
import com.tencent.liteav.login.UserModel;

import kotlin.jvm.functions.Function1;

public final class LawyerFaceCallFunction implements Function1 {
    public final int mode;
    public final LawyerFaceCallActivity activity;

    public LawyerFaceCallFunction(LawyerFaceCallActivity lawyerFaceCallActivity, int i) {
        this.mode = i;
        this.activity = lawyerFaceCallActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 runs a Task on the activity, 1 sets countdown text, 2 runs a Task on the video
        // manager, 3 may finish the activity, 4 invites an audio user, 5 sets the unmatched
        // controls, 6 invites a user, and any other value sets the call duration text.
        switch (this.mode) {
            case 0:
                return LawyerFaceCallActivity.executeOnActivity(this.activity, (Task) obj);
            case 1:
                return LawyerFaceCallActivity.setCountdownText(this.activity, (String) obj);
            case 2:
                return LawyerFaceCallActivity.executeOnVideoManager(this.activity, (Task) obj);
            case 3:
                return LawyerFaceCallActivity.finishIfRequested(this.activity, (Boolean) obj);
            case 4:
                return LawyerFaceCallActivity.startInvitingAudioUser(this.activity, (UserModel) obj);
            case 5:
                // This is the only case that unboxes, so a null Boolean here throws
                // NullPointerException, while case 3 passes its Boolean on still boxed.
                return LawyerFaceCallActivity.setUnMatchedControls(this.activity, ((Boolean) obj).booleanValue());
            case 6:
                return LawyerFaceCallActivity.startInvitingUser(this.activity, (UserModel) obj);
            default:
                return LawyerFaceCallActivity.setCallDurationText(this.activity, (String) obj);
        }
    }
}
