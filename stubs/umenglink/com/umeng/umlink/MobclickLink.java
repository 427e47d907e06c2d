// Stand-in for Umeng U-Link (com.umeng.umlink.MobclickLink): no link service is reachable here, so both queries report no link through onError.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class MobclickLink {
    private MobclickLink() {
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        report(listener, "no install params: link service unavailable");
    }

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        report(listener, uri == null ? "no link in the intent" : "link not resolved: link service unavailable");
    }

    private static void report(UMLinkListener listener, String error) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }
}
