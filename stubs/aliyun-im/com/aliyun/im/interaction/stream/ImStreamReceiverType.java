// Stands in for com.aliyun.im.interaction.stream.ImStreamReceiverType of the Aliyun AliVCInteraction IM SDK (not served): who a stream goes to.
package com.aliyun.im.interaction.stream;

public enum ImStreamReceiverType {
    REGISTER_URL(0), USER(1);

    private final int value;

    ImStreamReceiverType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
