/*
 * Environment checks for the running app: USB charging read from the sticky battery broadcast,
 * debugger attachment, root detection by three probes, and an HTTP proxy read from JVM system
 * properties. isSafeEnv combines the root and proxy results. The root result is cached in a static
 * tri-state field after the first full check, so later calls skip the file and process probes and
 * never re-examine the device while the process lives.
 */
package com.dalrivia.module.ibase.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class SafeUtil {
    private static final int kSystemRootStateUnknow = -1;
    private static final int kSystemRootStateDisable = 0;
    private static final int kSystemRootStateEnable = 1;
    /**
     * Starts at unknown (-1) and is set to 0 or 1 only by isRootSystem; concurrent first calls may
     * each run the probes before one stores its result.
     */
    private static int systemRootState = kSystemRootStateUnknow;

    /**
     * 检测是否连接USB
     */
    public static boolean isConnectedUSB(Context context) {
        // A null receiver makes registerReceiver return the last sticky ACTION_BATTERY_CHANGED
        // intent without registering anything; missing extras read as -1 below.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        // True only when the battery reports charging or full and the plug source is USB, so AC or
        // wireless charging gives false.
        return isCharging && usbCharge;
    }

    /**
     * 是否连接了调试器
     * Returns: True if there is a debugger attached to the process.
     */
    public static boolean isDebuggerConnected() {
        return Debug.isDebuggerConnected();
    }

    /**
     * 是否Root系统
     */
    public static boolean isRootSystem() {
        if (systemRootState == kSystemRootStateEnable) {
            return true;
        } else if (systemRootState == kSystemRootStateDisable) {
            return false;
        }

        // All three probes run before the decision, even when the first already finds root.
        boolean MD_ROOT_STATE_4 = checkRootMethodByTestKey();
        boolean MD_ROOT_STATE_5 = checkRootMethodBySu();
        boolean MD_ROOT_STATE_6 = checkRootMethodByWhichSu();
        if (MD_ROOT_STATE_5 || MD_ROOT_STATE_4 || MD_ROOT_STATE_6) {
            systemRootState = kSystemRootStateEnable;
        } else {
            systemRootState = kSystemRootStateDisable;
        }
        return (systemRootState == kSystemRootStateEnable);
    }

    /**
     * 是否为不安全环境(已root或使用了代理)
     */
    public static boolean isSafeEnv(Context context) {
        boolean rootSystem = isRootSystem();
        boolean wifiProxy = isWifiProxy(context);
        // True when either check fires, so a true result means root or a proxy was found.
        return rootSystem || wifiProxy;
    }

    /**
     * 检测WiFi代理
     */
    public static boolean isWifiProxy(Context context) {
        int proxyPort = 0;
        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        if (portStr == null) {
            portStr = "-1";
        }
        // A missing port becomes -1, which the check below treats as no proxy; a non-numeric port
        // property throws NumberFormatException out of this method.
        proxyPort = Integer.parseInt(portStr);
        return (!TextUtils.isEmpty(proxyAddress)) && proxyPort != -1 ? true : false;
    }

    /**
     * 是否存在su
     *
     * @return
     */
    private static boolean checkRootMethodBySu() {
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su",
                "/system/sd/xbin/su", "/system/bin/failsafe/su",
                "/data/local/su", "/su/bin/su", "/vendor/bin/su", "system/sbin/su"};
        try {
            // Returns on the first listed path that exists; any exception while probing is printed
            // and the method reports false.
            for (String path : paths) {
                File f = new File(path);
                boolean fileExists = f.exists();
                if (fileExists) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 特征字符串
     * BUILD 标签包含 test-keys: 获得 root 权限的设备
     */
    private static boolean checkRootMethodByTestKey() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * which root
     *
     * @return
     */
    public static boolean checkRootMethodByWhichSu() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Any line on the child's standard output counts as root; failures such as a missing
            // which binary land in the catch and give false.
            String st = in.readLine();
            if (st == null) {
                return false;
            } else {
                return true;
            }
        } catch (Throwable localThrowable) {
            return false;
        } finally {
            // Runs on every return path, including the returns inside try, so the child process is
            // always destroyed.
            if (process != null) {
                process.destroy();
            }
        }
    }
}
