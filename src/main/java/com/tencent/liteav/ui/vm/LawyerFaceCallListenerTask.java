/*
 * Runnable that replays one call-listener event on a LawyerFaceCallActivity. It captures the
 * activity and the event's string and passes them to one of five handlers in its listener class.
 */
package com.tencent.liteav.ui.vm;

public final class LawyerFaceCallListenerTask implements Runnable {
    public final int mode;
    public final LawyerFaceCallActivity activity;
    public final String text;

    public LawyerFaceCallListenerTask(LawyerFaceCallActivity lawyerFaceCallActivity, String str, int i) {
        this.mode = i;
        this.activity = lawyerFaceCallActivity;
        this.text = str;
    }

    @Override
    public final void run() {
        // 0 handles a user leaving, 1 no response, 2 a reject, 3 adds a video layout for the user,
        // and any other value runs the user-enter handler.
        switch (this.mode) {
            case 0:
                LawyerFaceCallActivity$mTRTCAVCallListener$1.handleUserLeave(this.activity, this.text);
                return;
            case 1:
                LawyerFaceCallActivity$mTRTCAVCallListener$1.handleNoResponse(this.activity, this.text);
                return;
            case 2:
                LawyerFaceCallActivity$mTRTCAVCallListener$1.handleRejectOnMain(this.activity, this.text);
                return;
            case 3:
                LawyerFaceCallActivity$mTRTCAVCallListener$1.addVideoUserLayout(this.activity, this.text);
                return;
            default:
                LawyerFaceCallActivity$mTRTCAVCallListener$1.runOnUserEnter(this.activity, this.text);
                return;
        }
    }
}
