/*
 * Runnable that replays one call-listener event on a LawyerFaceCallGrabbingActivity. It captures
 * the activity and the event's string, then passes both to one of five handlers in the activity's
 * listener class.
 */
package com.tencent.liteav.ui.vm;

public final class LawyerFaceCallGrabbingListenerTask implements Runnable {
    public final int mode;
    public final LawyerFaceCallGrabbingActivity activity;
    public final String text;

    /**
     * The mode is the last argument, after the activity and the string it is paired with.
     */
    public LawyerFaceCallGrabbingListenerTask(LawyerFaceCallGrabbingActivity lawyerFaceCallGrabbingActivity, String str, int i) {
        this.mode = i;
        this.activity = lawyerFaceCallGrabbingActivity;
        this.text = str;
    }

    @Override
    public final void run() {
        // 0 handles a user leaving, 1 no response, 2 a user entering, 3 a reject, and any other
        // value builds the layout for an entering user.
        switch (this.mode) {
            case 0:
                LawyerFaceCallGrabbingActivity$mTRTCAVCallListener$1.handleUserLeave(this.activity, this.text);
                return;
            case 1:
                LawyerFaceCallGrabbingActivity$mTRTCAVCallListener$1.handleNoResp(this.activity, this.text);
                return;
            case 2:
                LawyerFaceCallGrabbingActivity$mTRTCAVCallListener$1.handleUserEnter(this.activity, this.text);
                return;
            case 3:
                LawyerFaceCallGrabbingActivity$mTRTCAVCallListener$1.handleReject(this.activity, this.text);
                return;
            default:
                LawyerFaceCallGrabbingActivity$mTRTCAVCallListener$1.handleUserEnterLayout(this.activity, this.text);
                return;
        }
    }
}
