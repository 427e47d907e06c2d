// Stands in for com.aliyun.im.interaction.stream.ImStreamData of the Aliyun AliVCInteraction IM SDK (not served): one frame of a stream.
package com.aliyun.im.interaction.stream;

public final class ImStreamData {
    private final byte[] byteData;

    public ImStreamData(byte[] byteData) {
        this.byteData = byteData;
    }

    public byte[] getByteData() {
        return byteData;
    }
}
