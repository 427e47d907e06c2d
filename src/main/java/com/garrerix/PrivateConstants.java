/*
 * Collects push-channel credentials as string constants, one group per vendor prefix, plus a
 * BUGLY_APPID and a long BUZID for each channel. Because these are static final strings and
 * primitives, they are compile-time constants inlined into the classes that read them, so changing
 * one means recompiling those readers.
 */
package com.garrerix;

public class PrivateConstants {
    //小米
    public static final String XM_PUSH_APPID = "YOUR_XM_PUSH_APPID";
    public static final String XM_PUSH_APPKEY = "YOUR_XM_PUSH_APPKEY";

    //华为
    public static final String HW_PUSH_APPID = "YOUR_HW_PUSH_APPID";
    //魅族
    public static final String MZ_PUSH_APPID = "YOUR_MZ_PUSH_APPID";
    public static final String MZ_PUSH_APPKEY = "YOUR_MZ_PUSH_APPKEY";
    //OPPO
    public static final String OPPO_PUSH_APPID = "YOUR_OPPO_PUSH_APPID";
    public static final String OPPO_PUSH_APPKEY = "YOUR_OPPO_PUSH_APPKEY";
    public static final String OPPO_PUSH_APPSECRET = "YOUR_OPPO_PUSH_APPSECRET";

    //VIVO
    public static final String VIVO_PUSH_APPID = "YOUR_VIVO_PUSH_APPID";
    public static final String VIVO_PUSH_APPKEY = "YOUR_VIVO_PUSH_APPKEY";


    //bugly
    public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";

    /**
     * Each BUZID pairs by prefix with the app id and key constants above; HW has only an app id
     * there, and GOOGLE_FCM and HONOR have a BUZID alone.
     */
    public static final long MZ_PUSH_BUZID = 17954L;
    public static final long OPPO_PUSH_BUZID = 17955L;
    public static final long VIVO_PUSH_BUZID = 18066L;
    public static final long XM_PUSH_BUZID = 17950L;
    public static final long HW_PUSH_BUZID = 17952L;
    public static final long GOOGLE_FCM_PUSH_BUZID = 0;
    public static final long HONOR_PUSH_BUZID = 27114L;
}
