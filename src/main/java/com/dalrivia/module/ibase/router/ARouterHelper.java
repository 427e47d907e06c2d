/*
 * Starts TheRouter for the application, calling setDebug(true) before init when the app is
 * debuggable. The holder class yields one lazily built instance, though init and isDebug are
 * static and need none.
 */
package com.dalrivia.module.ibase.router;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.therouter.TheRouter;

public class ARouterHelper {

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, i.e. the first getInstance call.
         */
        private static final ARouterHelper instance = new ARouterHelper();

        private InstanceHolder() {
        }
    }

    public static ARouterHelper getInstance() {
        return InstanceHolder.instance;
    }

    private ARouterHelper() {
    }

    public static void init(Application application) {
        if (isDebug(application)) {
            TheRouter.setDebug(true);
        }
        TheRouter.init(application);
    }

    /**
     * 判断当前环境是否为调试环境
     *
     * @param context 上下文
     * @return 应用可调试时返回 true
     */
    public static boolean isDebug(Context context) {
        // A null ApplicationInfo gives false; otherwise only the FLAG_DEBUGGABLE bit of flags is
        // tested.
        return (context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

}
