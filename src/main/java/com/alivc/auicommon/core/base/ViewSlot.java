package com.alivc.auicommon.core.base;

/**
 * 组件插槽接口
 */
public interface ViewSlot {
}
