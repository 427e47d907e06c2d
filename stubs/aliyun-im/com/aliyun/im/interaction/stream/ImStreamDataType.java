// Stands in for com.aliyun.im.interaction.stream.ImStreamDataType of the Aliyun AliVCInteraction IM SDK (not served): what a stream carries.
package com.aliyun.im.interaction.stream;

public enum ImStreamDataType {
    FILE(0), TEXT(1);

    private final int value;

    ImStreamDataType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
