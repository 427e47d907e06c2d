// Stand-in for com.tencent.imsdk.v2.V2TIMSDKConfig (Tencent IM SDK): SDK settings (log level).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    int logLevel;

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
