package com.alivc.auicommon.core.assist;

/**
 * 采用枚举进行type值的分类
 */
public interface EnumTips {
}
