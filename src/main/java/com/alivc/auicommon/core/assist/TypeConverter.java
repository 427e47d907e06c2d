package com.alivc.auicommon.core.assist;

/**
 * 类型转换
 */
public class TypeConverter {
}
