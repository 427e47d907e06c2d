package com.alivc.auicommon.core.base;

/**
 * Message模型
 */
public class MessageModel {
}
