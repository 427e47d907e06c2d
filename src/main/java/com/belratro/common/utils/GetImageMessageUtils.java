package com.belratro.common.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Facts of a captured evidence file: its time, size and name.
 */
public class GetImageMessageUtils {

    private static final GetImageMessageUtils INSTANCE = new GetImageMessageUtils();

    public static GetImageMessageUtils getInstance() {
        return INSTANCE;
    }

    /** Last-modified time as "yyyy-MM-dd HH:mm:ss". */
    public String getTime(String path) {
        File file = new File(path);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(file.lastModified()));
    }

    /** Size in B, KB or MB with two decimals. */
    public String getSize(String path) {
        long size = new File(path).length();
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024f);
        }
        return String.format(Locale.getDefault(), "%.2fMB", size / 1024f / 1024f);
    }

    /** File name with extension. */
    public String getName(String path) {
        return new File(path).getName();
    }
}
