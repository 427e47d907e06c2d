// Stand-in for XUtil (com.xuexiang.xutil.file.FileUtils): file checks.
package com.xuexiang.xutil.file;

import java.io.File;

/**
 * A blank path or a directory gives false.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isFileExists(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) return false;
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }
}
