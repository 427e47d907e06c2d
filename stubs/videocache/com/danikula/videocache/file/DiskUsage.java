// Stand-in for AndroidVideoCache (com.danikula.videocache.file.DiskUsage): the policy that trims the cache folder.
package com.danikula.videocache.file;

import java.io.File;
import java.io.IOException;

public interface DiskUsage {
    void touch(File file) throws IOException;
}
