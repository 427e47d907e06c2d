// Stand-in for com.tencent.qcloud.tim.uikit.utils.TUIKitConstants (TUIKit): the custom message version and the download folders.
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class TUIKitConstants {
    public static final int version = 4;

    public static final String FILE_DOWNLOAD_DIR = dir("file/download/");
    public static final String IMAGE_DOWNLOAD_DIR = dir("image/download/");
    public static final String VIDEO_DOWNLOAD_DIR = dir("video/download/");

    /** A folder under the app's files, made on first use. */
    private static String dir(String sub) {
        String root = TUIKit.getAppContext() == null ? System.getProperty("java.io.tmpdir") : TUIKit.getAppContext().getFilesDir().getPath();
        java.io.File f = new java.io.File(root, sub);
        f.mkdirs();
        return f.getPath() + "/";
    }
}
