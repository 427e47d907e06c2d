/*
 * Registers view attributes with a layout-inspector PropertyMapper, and adjusts window bar
 * contrast and foreground-service startup. Each map method returns the id the mapper assigns,
 * which the caller keeps so it can later write values through a PropertyReader. mapObject covers
 * tint lists and tint modes, mapInt the auto-size sizes and step, and mapIntEnum the auto-size
 * type.
 */
package app.props;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.view.Window;
import android.view.inspector.PropertyMapper;

import com.aliyun.auikits.aicall.service.ForegroundAliveService;

import java.util.function.IntFunction;

public abstract class WindowPropertyHelper {

    public static int mapAutoSizeStepGranularity(PropertyMapper pm, int id) {
        return pm.mapInt("autoSizeStepGranularity", id);
    }

    public static int mapButtonTint(PropertyMapper pm, int id) {
        return pm.mapObject("buttonTint", id);
    }

    public static int mapButtonTintMode(PropertyMapper pm, int id) {
        return pm.mapObject("buttonTintMode", id);
    }

    public static int mapCheckMarkTint(PropertyMapper pm, int id) {
        return pm.mapObject("checkMarkTint", id);
    }

    public static int mapBaselineAligned(PropertyMapper pm) {
        // Unlike the other map methods, the attribute id here is fixed to the framework attribute
        // instead of being passed in.
        return pm.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
    }

    public static int mapBackgroundTint(PropertyMapper pm, int id) {
        return pm.mapObject("backgroundTint", id);
    }

    public static int mapAutoSizeTextType(PropertyMapper pm, int id, IntFunction fn) {
        // fn turns the stored int into the enum name the inspector displays.
        return pm.mapIntEnum("autoSizeTextType", id, fn);
    }

    public static void disableStatusBarContrast(Window window) {
        // Stops the system from drawing a contrast scrim behind a transparent status bar, while
        // enableNavigationBarContrast turns it on for the navigation bar.
        window.setStatusBarContrastEnforced(false);
    }

    public static void startForegroundNotification(ForegroundAliveService service, Notification notification) {
        // Notification id 1 is fixed, and the microphone service type must also be declared for
        // the service in the manifest, or startForeground throws.
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
    }

    public static int mapBackgroundTintMode(PropertyMapper pm, int id) {
        return pm.mapObject("backgroundTintMode", id);
    }

    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static int mapCheckMarkTintMode(PropertyMapper pm, int id) {
        return pm.mapObject("checkMarkTintMode", id);
    }

    public static int mapTint(PropertyMapper pm, int id) {
        return pm.mapObject("tint", id);
    }

    public static int mapTintMode(PropertyMapper pm, int id) {
        return pm.mapObject("tintMode", id);
    }

    public static int mapDrawableTint(PropertyMapper pm, int id) {
        return pm.mapObject("drawableTint", id);
    }

    public static int mapDrawableTintMode(PropertyMapper pm, int id) {
        return pm.mapObject("drawableTintMode", id);
    }

    public static int mapAutoSizeMaxTextSize(PropertyMapper pm, int id) {
        return pm.mapInt("autoSizeMaxTextSize", id);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper pm, int id) {
        return pm.mapInt("autoSizeMinTextSize", id);
    }
}
