package com.alivc.auicommon.core.event;

/**
 * Event 事件监听器
 */
public interface EventListener {
}
