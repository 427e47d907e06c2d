// Stand-in for XUtil (com.xuexiang.xutil.file.FileUtils): file checks (R8 name a = isFileExists).
package com.xuexiang.xutil.file;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** isFileExists */
    public static boolean a(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) return false;
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }
}
