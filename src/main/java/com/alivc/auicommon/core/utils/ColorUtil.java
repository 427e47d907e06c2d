/*
 * Colour helper that holds only one shared static Random generator.
 */
package com.alivc.auicommon.core.utils;

import java.util.Random;

/**
 * 颜色工具类
 */
public class ColorUtil {
    private static final Random RND = new Random();
}
