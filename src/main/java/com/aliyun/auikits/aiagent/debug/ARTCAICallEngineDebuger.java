/*
 * Process-wide debug switches: public static flags that any code may read or flip at runtime.
 */
package com.aliyun.auikits.aiagent.debug;

/**
 * ARTCAICallEngine调试类，默认不开启任何调试
 */
public class ARTCAICallEngineDebuger {
    
    public static boolean verboseLogEnabled = false;
    public static boolean audioDebugEnabled = false;
    public static boolean videoDebugEnabled = false;
}
