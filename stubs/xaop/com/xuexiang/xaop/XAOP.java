// Stand-in for XAOP (com.xuexiang.xaop.XAOP): keeps the application for XAOP's caches and initialises XUtil with it.
package com.xuexiang.xaop;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xutil.XUtil;

public final class XAOP {
    private static Application sContext;

    private XAOP() {
    }

    public static void init(Application application) {
        sContext = application;
        XUtil.init(application);
    }

    public static Context getContext() {
        if (sContext == null) throw new ExceptionInInitializerError("XAOP.init(Application) has not been called");
        return sContext;
    }
}
