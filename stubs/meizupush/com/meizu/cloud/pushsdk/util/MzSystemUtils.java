// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.util.MzSystemUtils): system facts and paths the push SDK uses.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public final class MzSystemUtils {
    private MzSystemUtils() {
    }

    /** The app's documents folder (external when mounted, else internal files). */
    public static String getDocumentsPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOCUMENTS);
        return dir.getAbsolutePath();
    }

    static boolean isFlyme() {
        String display = Build.DISPLAY;
        return display != null && display.toLowerCase().contains("flyme");
    }
}
