/*
 * Runnable that forwards a video-availability change, made of a user id and a flag, to the call
 * listener of one of two activities.
 */
package com.tencent.liteav.ui.vm;

import com.belratro.common.base.mv.BaseBindingActivity;

public final class LawyerFaceListenerTask implements Runnable {
    public final int mode;
    /**
     * Held as the base type and cast in run: a LawyerFaceCallActivity for mode 0, a
     * LawyerFaceCallGrabbingActivity for any other value.
     */
    public final BaseBindingActivity activity;
    public final String userId;
    public final boolean available;

    public LawyerFaceListenerTask(BaseBindingActivity baseBindingActivity, String str, boolean z, int i) {
        this.mode = i;
        this.activity = baseBindingActivity;
        this.userId = str;
        this.available = z;
    }

    @Override
    public final void run() {
        // Both branches pass the same userId and available values; only the target activity class
        // differs.
        switch (this.mode) {
            case 0:
                LawyerFaceCallActivity$mTRTCAVCallListener$1.handleVideoAvailable((LawyerFaceCallActivity) this.activity, this.userId, this.available);
                return;
            default:
                LawyerFaceCallGrabbingActivity$mTRTCAVCallListener$1.handleUserVideoAvailable((LawyerFaceCallGrabbingActivity) this.activity, this.userId, this.available);
                return;
        }
    }
}
