// Stand-in for XUtil (com.xuexiang.xutil.XUtil): holds the application context it is initialised with.
package com.xuexiang.xutil;

import android.app.Application;
import android.content.Context;

public final class XUtil {
    private static Application sContext;

    private XUtil() {
    }

    public static void init(Application application) {
        sContext = application;
    }

    public static Context getContext() {
        if (sContext == null) throw new ExceptionInInitializerError("XUtil.init(Application) has not been called");
        return sContext;
    }
}
