package com.garrerix.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.garrerix.app.AppApplication;

/**
 * Device ids sent with logins and the channels' activation reports.
 */
public class DeviceIdUtil {

    /**
     * The OAID that the device-id helper reported to AppApplication; "" when there is none.
     */
    public static String getAndroidOAID(Context context) {
        AppApplication app = AppApplication.getInstances();
        if (app == null || TextUtils.isEmpty(app.getOaid())) {
            return "";
        }
        return app.getOaid();
    }

    /**
     * The IMEI, readable only with the phone-state permission on older systems; "" otherwise.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getAndroidIMEI(Context context) {
        if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "TYPE-id" for the OPPO activation report: the OAID when there is one, else the IMEI.
     */
    public static String getAndroidFlag(Context context) {
        String oaid = getAndroidOAID(context);
        if (!TextUtils.isEmpty(oaid)) {
            return "OAID-" + oaid;
        }
        String imei = getAndroidIMEI(context);
        if (!TextUtils.isEmpty(imei)) {
            return "IMEI-" + imei;
        }
        return "";
    }

    /**
     * "type-id" for the Xiaomi activation report: the OAID when there is one, else the IMEI.
     */
    public static String getAndroidXiaoMiFlag(Context context) {
        String oaid = getAndroidOAID(context);
        if (!TextUtils.isEmpty(oaid)) {
            return "oaid-" + oaid;
        }
        String imei = getAndroidIMEI(context);
        if (!TextUtils.isEmpty(imei)) {
            return "imei-" + imei;
        }
        return "";
    }
}
