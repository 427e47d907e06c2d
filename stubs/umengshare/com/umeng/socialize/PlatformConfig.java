// Stand-in for Umeng Share (com.umeng.socialize.PlatformConfig): keeps the platform keys and file-provider names it is given.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * The keys are only stored here; nothing in this stub reads them back, whereas the real library
 * uses them when it calls the platform SDKs.
 */
public final class PlatformConfig {
    private static final Map<String, String> CONFIG = new HashMap<>();

    private PlatformConfig() {
    }

    public static synchronized void setWeixin(String appId, String appSecret) {
        CONFIG.put("weixin.appId", appId);
        CONFIG.put("weixin.appSecret", appSecret);
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        CONFIG.put("qq.appId", appId);
        CONFIG.put("qq.appKey", appKey);
    }

    public static synchronized void setWXFileProvider(String authority) {
        CONFIG.put("weixin.fileProvider", authority);
    }

    public static synchronized void setQQFileProvider(String authority) {
        CONFIG.put("qq.fileProvider", authority);
    }
}
