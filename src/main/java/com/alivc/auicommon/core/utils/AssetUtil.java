package com.alivc.auicommon.core.utils;

/**
 * 工具类
 */
public class AssetUtil {
}
