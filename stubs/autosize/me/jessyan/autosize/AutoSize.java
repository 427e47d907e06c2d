// Stand-in for AndroidAutoSize (me.jessyan.autosize) AutoSize: rescales each Activity's display metrics so layouts fill
// the screen width as designed (design width from the manifest meta-data design_width_in_dp).
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSize {

    private static boolean sInitialized;

    private AutoSize() {
    }

    /** Reads the design width and adapts every Activity of the app from now on (in this process and any other). */
    public static void initCompatMultiProcess(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                AutoSizeConfig.getInstance().designWidthInDp = info.metaData.getInt("design_width_in_dp", 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // Without the meta-data nothing is rescaled.
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                autoConvertDensity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                autoConvertDensity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Every Activity is scaled by the design width, unlike AndroidAutoSize, where one implementing
     * CancelAdapt keeps its metrics and one implementing CustomAdapt sets its own design size.
     */
    static void autoConvertDensity(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.designWidthInDp <= 0) {
            return;
        }
        UnitsManager units = config.getUnitsManager();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        // The density that makes the design width fill the screen; dp and sp follow it only where supported.
        float targetDensity = (float) system.widthPixels / config.designWidthInDp;
        float density = units.isSupportDP() ? targetDensity : system.density;
        float fontScale = config.isExcludeFontScale() ? 1f : system.scaledDensity / system.density;
        float scaledDensity = units.isSupportSP() ? targetDensity * fontScale : system.scaledDensity;
        float xdpi = system.xdpi;
        Subunits subunits = units.getSupportSubunits();
        if (subunits == Subunits.PT) {
            xdpi = system.widthPixels * 72f / config.designWidthInDp;
        } else if (subunits == Subunits.IN) {
            xdpi = (float) system.widthPixels / config.designWidthInDp;
        } else if (subunits == Subunits.MM) {
            xdpi = system.widthPixels * 25.4f / config.designWidthInDp;
        }
        apply(activity.getResources().getDisplayMetrics(), density, scaledDensity, xdpi);
        apply(activity.getApplication().getResources().getDisplayMetrics(), density, scaledDensity, xdpi);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, float xdpi) {
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = scaledDensity;
        metrics.xdpi = xdpi;
    }
}
