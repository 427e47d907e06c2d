// Stands in for com.aliyun.common.AlivcNativeLoader of the Aliyun ARTC SDK (not served): loads a bundled native library.
package com.aliyun.common;

import android.util.Log;

public class AlivcNativeLoader {

    /** Loads lib[name].so from the app's native libraries; false when it is not there. */
    public static boolean loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            Log.e("AlivcNativeLoader", "load " + name + " failed", e);
            return false;
        }
    }
}
