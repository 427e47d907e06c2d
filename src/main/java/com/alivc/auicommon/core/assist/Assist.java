/*
 * Static holder for the shared DefaultConfigService that AssistInvocationHandler creates on first
 * use and reuses.
 */
package com.alivc.auicommon.core.assist;

import java.util.HashMap;
import java.util.Map;

public class Assist {
    private static final Map<Class<?>, Object> configProxyCache = new HashMap<>();
    /***
     * 默认配置服务类
     */
    public static DefaultConfigService configService;
}
