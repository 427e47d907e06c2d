// Stands in for com.aliyun.im.interaction.ImLinkStateEvent of the Aliyun AliVCInteraction IM SDK (not served): a link state change.
package com.aliyun.im.interaction;

public final class ImLinkStateEvent {
    public int state;
    public String message;

    public ImLinkStateEvent(int state, String message) {
        this.state = state;
        this.message = message;
    }
}
