// Stand-in for the Meizu push SDK (ZipExtractTask): the zip to extract, the folder it is extracted in and the target path of its content.
package com.meizu.zip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ZipExtractTask {
    public final File zipFile;
    public final File extractDir;
    public final String targetPath;

    /** Extracts zipPath next to itself; its top folder ends up at targetPath. */
    public ZipExtractTask(String zipPath, String targetPath) {
        this.zipFile = new File(zipPath);
        this.extractDir = zipFile.getAbsoluteFile().getParentFile();
        this.targetPath = targetPath;
    }

    /** Copies in to out and closes in; returns the byte count. */
    public static int copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int total = 0;
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
            out.flush();
        } finally {
            in.close();
        }
        return total;
    }
}
