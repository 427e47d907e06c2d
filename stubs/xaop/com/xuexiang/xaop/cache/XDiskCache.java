// Stand-in for XAOP (com.xuexiang.xaop.cache.XDiskCache): a disk cache of serializable values under the app's cache folder, one file per key.
package com.xuexiang.xaop.cache;

import com.xuexiang.xaop.XAOP;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Each value is saved as a Java-serialized file named by the MD5 hex of its key, or by its
 * hash-code hex when MD5 is unavailable. A file that cannot be read is deleted and gives null, and
 * saving null deletes the entry. getInstance needs XAOP.init first.
 */
public final class XDiskCache {
    private static volatile XDiskCache sInstance;
    private final File dir;

    private XDiskCache(File dir) {
        this.dir = dir;
    }

    public static XDiskCache getInstance() {
        if (sInstance == null) {
            synchronized (XDiskCache.class) {
                if (sInstance == null) sInstance = new XDiskCache(new File(XAOP.getContext().getCacheDir(), "xaop-disk-cache"));
            }
        }
        return sInstance;
    }

    /** The value saved under key, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T load(String key) {
        if (key == null) return null;
        File file = file(key);
        if (!file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    /** Saves value under key; false when it cannot be written. */
    public synchronized boolean save(Object value, String key) {
        if (key == null) return false;
        File file = file(key);
        if (value == null) return !file.exists() || file.delete();
        if (!(value instanceof Serializable)) return false;
        if (!dir.exists() && !dir.mkdirs()) return false;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }

    private File file(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return new File(dir, Integer.toHexString(key.hashCode()));
        }
    }
}
