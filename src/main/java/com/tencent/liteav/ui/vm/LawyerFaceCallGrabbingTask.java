/*
 * Runnable that ends a LawyerFaceCallGrabbingActivity in one of three ways, chosen by mode.
 */
package com.tencent.liteav.ui.vm;

public final class LawyerFaceCallGrabbingTask implements Runnable {
    public final int mode;
    public final LawyerFaceCallGrabbingActivity activity;

    public LawyerFaceCallGrabbingTask(LawyerFaceCallGrabbingActivity lawyerFaceCallGrabbingActivity, int i) {
        this.mode = i;
        this.activity = lawyerFaceCallGrabbingActivity;
    }

    @Override
    public final void run() {
        // 0 hangs up and finishes later, 1 calls the superclass finish, and any other value hangs
        // up and finishes.
        switch (this.mode) {
            case 0:
                LawyerFaceCallGrabbingActivity.hangupAndFinishLater(this.activity);
                return;
            case 1:
                LawyerFaceCallGrabbingActivity.finishSuper(this.activity);
                return;
            default:
                LawyerFaceCallGrabbingActivity.hangupAndFinish(this.activity);
                return;
        }
    }
}
