/*
 * Wraps a caller's attachment progress callback so that each report is routed through
 * ImMessageInterface.CppProxy instead of reaching the callback directly.
 */
package com.aliyun.im.interaction;

public final class ProgressCallbackRelay implements ImAttachmentProgressCallback {
    public final int branch;
    public final ImAttachmentProgressCallback callback;

    public  ProgressCallbackRelay(ImAttachmentProgressCallback callback, int branch) {
        this.branch = branch;
        this.callback = callback;
    }

    @Override
    public final void onProgress(ImAttachmentProgress progress) {
        // Branch 0 is C2C, as set by sendC2cMessage; any other value, such as 1 from
        // sendGroupMessage, takes the group route.
        switch (this.branch) {
            case 0:
                ImMessageInterface.CppProxy.relayC2cProgress(this.callback,progress);
                return;
            default:
                ImMessageInterface.CppProxy.relayGroupProgress(this.callback,progress);
                return;
        } // end of switch
    }
}
