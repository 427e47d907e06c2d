// Stand-in for the Meizu push SDK (zip FileUtils): copy and delete directory trees.
package com.meizu.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {
    private FileUtils() {
    }

    public static void copyDirectory(String from, String to) throws IOException {
        copy(new File(from), new File(to));
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            if (!to.exists() && !to.mkdirs()) throw new IOException("cannot create " + to);
            File[] children = from.listFiles();
            if (children == null) return;
            for (File child : children) copy(child, new File(to, child.getName()));
        } else {
            try (FileInputStream in = new FileInputStream(from); FileOutputStream out = new FileOutputStream(to)) {
                ZipExtractTask.copyStream(in, out);
            }
        }
    }

    public static boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }
}
