/*
 * Static wrappers around newer Android framework calls: class-typed intent and bundle lookups, a
 * resolve-flags factory, back-callback registration, and the ordinals of four ICU hour-cycle
 * constants. Each method is a single call with no shared state, so callers may use them in any
 * order.
 */
package app.backnav;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.icu.text.DateFormat;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.c_2;

import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.im.audioplay.OrderInfo;
import com.belratro.common.utils.nav.NavigatorBean;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class CompatApiHelper {

    /**
     * Returns the constant's enum position rather than a pattern, so any comparison against it
     * depends on the declaration order of DateFormat.HourCycle.
     */
    public static int getHourCycle11Ordinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_11.ordinal();
    }

    public static PackageManager.ResolveInfoFlags createResolveInfoFlags() {
        // Wraps MATCH_DEFAULT_ONLY in the typed flags object that the ResolveInfoFlags overloads
        // of PackageManager queries accept.
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static OnBackInvokedCallback castToBackCallback(Object o) {
        return (OnBackInvokedCallback) o;
    }

    public static Serializable getOrderInfoExtra(Intent intent) {
        // The class-typed overload yields null when the key is missing.
        return intent.getSerializableExtra("EXTRA_ORDER_INFO", OrderInfo.class);
    }

    public static ArrayList getPermissionRequests(Bundle bundle) {
        return bundle.getParcelableArrayList("request_permissions", IPermission.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, c_2 callback) {
        // Priority 1000000 is above PRIORITY_DEFAULT (0), and higher-priority callbacks are
        // offered the back event first.
        dispatcher.registerOnBackInvokedCallback(
            1000000, callback);
    }

    public static int getHourCycle12Ordinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_12.ordinal();
    }

    public static Serializable getNavigatorBeanExtra(Intent intent) {
        return intent.getSerializableExtra("extra_params", NavigatorBean.class);
    }

    public static int getHourCycle23Ordinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_23.ordinal();
    }

    public static int getHourCycle24Ordinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_24.ordinal();
    }
}
