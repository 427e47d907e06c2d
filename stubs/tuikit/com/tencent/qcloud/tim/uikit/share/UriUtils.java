// Stand-in for com.tencent.qcloud.tim.uikit.share.UriUtils (TUIKit): a shareable Uri for a file.
package com.tencent.qcloud.tim.uikit.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class UriUtils {
    /** Null when no file is at the path. */
    public static Uri getUriFromFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) return null;
        File f = new File(path);
        return f.exists() ? Uri.fromFile(f) : null;
    }
}
