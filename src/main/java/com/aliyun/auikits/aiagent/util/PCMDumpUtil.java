/*
 * Empty class with no fields or methods.
 */
package com.aliyun.auikits.aiagent.util;

public class PCMDumpUtil {
}
