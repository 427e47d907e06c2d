// Stand-in for AndroidVideoCache (com.danikula.videocache.file.TotalSizeLruDiskUsage): keeps the cache folder under a total size, dropping the least recently used files first.
package com.danikula.videocache.file;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class TotalSizeLruDiskUsage implements DiskUsage {
    private final long maxSize;

    public TotalSizeLruDiskUsage() {
        this(512L * 1024 * 1024);
    }

    public TotalSizeLruDiskUsage(long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public synchronized void touch(File file) {
        // Trims the folder on the calling thread and blocks it until done, whereas the library's
        // touch queues this work on a background worker thread.
        file.setLastModified(System.currentTimeMillis());
        File[] files = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        if (files == null) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) total += f.length();
        for (File f : files) {
            if (total <= maxSize) break;
            if (f.equals(file)) continue;
            long length = f.length();
            if (f.delete()) total -= length;
        }
    }
}
