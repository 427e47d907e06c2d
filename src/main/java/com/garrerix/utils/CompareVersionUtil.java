/*
 * Version and APK-install helpers. compareVersion compares dotted numeric versions segment by
 * segment. getVersionName reads the running app's version name. tryInstallApk turns an APK path
 * into a Uri via getUri, which uses a content Uri on Android 7.0 and above and a file Uri below.
 * On Android 8.0 and above, tryInstallApk first checks that the app may install packages. If not,
 * it opens that settings page with startActivityForResult, using the caller's request code so the
 * caller can retry when the result arrives.
 */
package com.garrerix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;

public class CompareVersionUtil {

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     */
    public static int compareVersion(String version1, String version2) {
        // Identical strings return 0 without parsing; a null version1 throws here.
        if (version1.equals(version2)) {
            return 0;
        }
        // Splits on a literal dot; a segment that is not an integer makes parseInt throw
        // NumberFormatException.
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int minIndex = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        int index = 0;
        // Stops at the first differing segment: for "1.2.10" vs "1.2.9", 10 - 9 = 1, which yields
        // 1. Without a break, index ends at minIndex.
        for (index = 0; index < minIndex; index++) {
            diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index]);
            if (diff != 0) {
                break;
            }
        }

        // Only extra trailing segments decide when the shared ones are equal: "1.2.0" vs "1.2"
        // gives 0, and "1.2.1" vs "1.2" gives 1.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            // Reduces the difference to its sign, so callers get only 1 or -1 here.
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * Android7.0 适配
     */
    public static Uri getUri(Context context, File file) {
        //判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider throws IllegalArgumentException if no provider with this authority
            // covers the file's path.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 获取当前app的版本号
     */
    public static String getVersionName(Context context) {
        String packageName = context.getPackageName();
        // Stays "" when the package lookup fails.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    public static void tryInstallApk(Activity context, String apkFilePath, int codeCallback) {
        File file = new File(apkFilePath);
        // A missing file ends the call with no feedback.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = getUri(context, file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean b = context.getPackageManager().canRequestPackageInstalls();
                if (!b) {
                    ToastUtil.toastLongMessage("安装失败");
                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                    Intent intent1 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    // The install stops here; the caller's onActivityResult receives codeCallback
                    // and must call again to install.
                    context.startActivityForResult(intent1, codeCallback);
                    return;
                }
            }
            // Grants the installer read access to the content Uri that getUri returns on these
            // versions.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed so the installer starts in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
