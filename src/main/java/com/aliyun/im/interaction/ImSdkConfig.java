/*
 * Holds SDK start-up settings: device id, app id and signature, log level, source, extra key-value
 * pairs and log directory. Both constructors turn a missing log level into DEBUG.
 */
package com.aliyun.im.interaction;

import java.util.HashMap;

/** 配置参数 */
public final class ImSdkConfig {
    /** 终端标示符 */
    public String deviceId;
    /** 调用业务标识 AppId */
    public String appId;
    /** 身份签名 AppSign*/
    public String appSign;
    /** 日志等级 */
    public ImLogLevel logLevel;
    /** 来源说明 */
    public String source;
    /** 扩展参数 */
    public HashMap<String, String> extra;
    /** 日志存储位置 */
    public String logDir;

    public ImSdkConfig(){
        this.deviceId = "";
        this.appId = "";
        this.appSign = "";
        // Default log level when none is given.
        this.logLevel = ImLogLevel.DEBUG;
        this.source = "";
        // A fresh map here, whereas the full constructor stores whatever map it receives,
        // including null or one the caller keeps changing.
        this.extra = new HashMap<>();
        this.logDir = "";
    }
    public ImSdkConfig(String deviceId,
                       String appId,
                       String appSign,
                       ImLogLevel logLevel,
                       String source,
                       HashMap<String,String> extra) {
        this.deviceId = deviceId;
        this.appId = appId;
        this.appSign = appSign;
        // Set to DEBUG first, so a null logLevel argument keeps that default; the other arguments,
        // even null ones, are stored as they are.
        this.logLevel = ImLogLevel.DEBUG;
        if(logLevel!=null){
            this.logLevel = logLevel;
        }
        this.source = source;
        this.extra = extra;
        // No constructor takes logDir, so it stays an empty string unless the public field is
        // assigned afterwards.
        this.logDir = "";
    }

    @Override
    public String toString() {
        return "ImSdkConfig{" +
                "deviceId=" + deviceId +
                ",appId=" + appId +
                ",appSign=" + appSign +
                ",logLevel=" + logLevel +
                ",source=" + source +
                ",extra=" + extra +
                ",logDir=" + logDir +
        "}";
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSign() {
        return appSign;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public HashMap<String, String> getExtra() {
        return extra;
    }

    public String getLogDir() {
        return logDir;
    }

    public ImLogLevel getLogLevel() {
        return logLevel;
    }

    public String getSource() {
        return source;
    }
}
