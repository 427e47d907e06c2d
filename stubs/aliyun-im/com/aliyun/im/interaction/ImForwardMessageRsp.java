// Stands in for com.aliyun.im.interaction.ImForwardMessageRsp of the Aliyun AliVCInteraction IM SDK (not served): the receiver's answer to a forwarded message.
package com.aliyun.im.interaction;

public final class ImForwardMessageRsp {
    public String data;

    public ImForwardMessageRsp(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
