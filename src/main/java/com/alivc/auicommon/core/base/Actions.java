package com.alivc.auicommon.core.base;

/**
 * 动作接口
 * 组件执行的动作操作
 */
public interface Actions {
}
