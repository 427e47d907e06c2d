/*
 * Holds one shared timestamp format, to the millisecond, used for Logger's buffered entries.
 */
package com.aliyun.auikits.aiagent.util;

import java.text.SimpleDateFormat;

public class TimeUtil {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss.SSS");
}
