// Stands in for com.aliyun.im.interaction.ImLogLevel of the Aliyun AliVCInteraction IM SDK (not served): log levels.
package com.aliyun.im.interaction;

public enum ImLogLevel {
    NONE, DEBUG, INFO, WARNING, ERROR
}
