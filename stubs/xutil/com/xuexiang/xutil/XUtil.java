// Stand-in for XUtil (com.xuexiang.xutil.XUtil): holds the application context it is initialised with (R8 name a = getContext).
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

    /** getContext */
    public static Context a() {
        if (sContext == null) throw new ExceptionInInitializerError("XUtil.init(Application) has not been called");
        return sContext;
    }
}
