// Stands in for com.aliyun.im.interaction.ImMessageLevel of the Aliyun AliVCInteraction IM SDK (not served): message priority.
package com.aliyun.im.interaction;

public enum ImMessageLevel {
    NORMAL, HIGH
}
