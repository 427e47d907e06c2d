// Stand-in for com.tencent.qcloud.tim.uikit.utils.FileUtil (TUIKit): file sizes as text and paths as Uris.
package com.tencent.qcloud.tim.uikit.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /** Null when no file is at the path. */
    public static Uri getUriFromPath(String path) {
        if (TextUtils.isEmpty(path)) return null;
        File f = new File(path);
        return f.exists() ? Uri.fromFile(f) : null;
    }

    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) return "0B";
        if (size < 1024) return df.format((double) size) + "B";
        if (size < 1048576) return df.format((double) size / 1024) + "KB";
        if (size < 1073741824) return df.format((double) size / 1048576) + "MB";
        return df.format((double) size / 1073741824) + "GB";
    }
}
