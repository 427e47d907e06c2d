package com.alivc.auicommon.core.event;

/**
 * Event 事件管理器
 */
public class EventManager {
}
