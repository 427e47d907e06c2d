// Stands in for com.alivc.rtc.utils.PathUtils of the Aliyun ARTC SDK (not served): the SDK's data folder.
package com.alivc.rtc.utils;

import android.content.Context;

import java.io.File;

public class PathUtils {

    /** The app's external files folder, or its internal one when there is no external storage. */
    public static String getRootDir(Context context) {
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir == null ? null : dir.getAbsolutePath();
    }
}
