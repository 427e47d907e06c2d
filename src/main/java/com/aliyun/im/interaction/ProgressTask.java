/*
 * A Runnable carrying one progress report and its callback, to be run later by EventDispatcher.
 */
package com.aliyun.im.interaction;

public final class ProgressTask implements Runnable {
    public final int branch;
    public final ImAttachmentProgressCallback callback;
    public final ImAttachmentProgress progress;

    public  ProgressTask(ImAttachmentProgressCallback callback, ImAttachmentProgress progress, int branch) {
        this.branch = branch;
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // Here 0 means group and any other value means C2C, the opposite of ProgressCallbackRelay.
        // For example, a C2C report relayed with branch 0 is posted as branch 1 and ends at
        // deliverC2cProgress.
        switch (this.branch) {
            case 0:
                ImMessageInterface.CppProxy.deliverGroupProgress(this.callback,this.progress);
                return;
            default:
                ImMessageInterface.CppProxy.deliverC2cProgress(this.callback,this.progress);
                return;
        } // end of switch
    }

}
