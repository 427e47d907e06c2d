// Stand-in for the Meizu push SDK (act package cleanup): deletes act downloads and folders in a directory that are more than a week old.
package com.meizu.actnotify;

import java.io.File;

public class ActCleanupTask implements Runnable {
    private static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;
    private final String dir;

    public ActCleanupTask(String dir) {
        this.dir = dir;
    }

    @Override
    public void run() {
        File[] entries = new File(dir).listFiles();
        if (entries == null) return;
        long now = System.currentTimeMillis();
        for (File entry : entries) {
            if (now - entry.lastModified() > MAX_AGE_MS) delete(entry);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
