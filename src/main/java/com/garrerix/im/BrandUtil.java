/*
 * Classifies the running device by comparing Build.BRAND and Build.MANUFACTURER, ignoring case,
 * against fixed name lists. Each method is static and stands alone. The literal is always the
 * receiver of equalsIgnoreCase, so a null field just fails to match instead of throwing.
 */
package com.garrerix.im;

import android.os.Build;

/**
 * 判断手机品牌相关的工具类
 */
public class BrandUtil {
    /**
     * vivo
     */
    public static boolean isBrandVivo() {
        // A device matches if either its brand or its manufacturer equals either of the two names.
        return "vivo".equalsIgnoreCase(Build.BRAND) || "iQOO".equalsIgnoreCase(Build.BRAND) ||
                "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "iQOO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * oppo
     */
    public static boolean isBrandOppo() {
        // Three names share one check, and a match on any of them in either field returns true.
        return "oppo".equalsIgnoreCase(Build.BRAND) || "OnePlus".equalsIgnoreCase(Build.BRAND) || "realme".equalsIgnoreCase(Build.BRAND) ||
                "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "OnePlus".equalsIgnoreCase(Build.MANUFACTURER) || "realme".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 魅族
     */
    public static boolean isBrandMeizu() {
        // Unlike the other checks, the third name is compared against BRAND only.
        return "meizu".equalsIgnoreCase(Build.BRAND) || "meizu".equalsIgnoreCase(Build.MANUFACTURER) || "22c4185e".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 小米
     */
    public static boolean isBrandXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.BRAND) || "Redmi".equalsIgnoreCase(Build.BRAND) ||
                "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "Redmi".equalsIgnoreCase(Build.MANUFACTURER);
    }
    /**
     * 华为
     */
    public static boolean isBrandHuawei() {
        // A single name is checked, and the separate check below uses a different name, so a
        // device reporting only that other name returns false here.
        return "huawei".equalsIgnoreCase(Build.BRAND) || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 荣耀
     */
    public static boolean isBrandHonor() {
        return "honor".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
