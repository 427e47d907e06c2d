/*
 * Thin wrappers for GNSS status registration, a decorated media notification style and LocaleList
 * comparison.
 */
package app.system;

import android.app.Notification;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.LocaleList;

public abstract class SystemApiHelper {

    public static void registerGnssCallback(LocationManager lm, GnssStatus.Callback cb) {
        lm.registerGnssStatusCallback(cb);
    }

    public static Notification.DecoratedMediaCustomViewStyle createDecoratedMediaStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    public static boolean localeListEquals(Object a, LocaleList b) {
        // Calls equals on b, so b must be non-null while a may be null, which yields false.
        return b.equals(a);
    }
}
