// Stand-in for AndroidVideoCache (com.danikula.videocache.HttpProxyCacheServer): hands back a cached copy of a video once it is fully downloaded, else the original URL while it downloads the file in the background with OkHttp.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.DiskUsage;
import com.danikula.videocache.file.TotalSizeLruDiskUsage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final DiskUsage diskUsage;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> loading = new HashSet<>();

    HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.diskUsage = builder.diskUsage;
    }

    /** The cached file's URI when the whole video is on disk, else the URL itself (and the download starts). */
    public String getProxyUrl(String url) {
        if (url == null || !url.startsWith("http")) return url;
        File cached = new File(cacheRoot, name(url));
        if (cached.exists()) {
            try {
                diskUsage.touch(cached);
            } catch (IOException ignored) {
            }
            return Uri.fromFile(cached).toString();
        }
        download(url, cached);
        // The real server hands back a loopback proxy address that streams the video while caching
        // it, but this stub returns the plain URL, so this call's playback skips the cache and
        // only a call made after the download finishes gets the file.
        return url;
    }

    private void download(final String url, final File target) {
        synchronized (loading) {
            if (!loading.add(url)) return;
        }
        executor.execute(() -> {
            File part = new File(target.getPath() + ".download");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) return;
                target.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                }
                if (part.renameTo(target)) diskUsage.touch(target);
            } catch (IOException e) {
                part.delete();
            } finally {
                synchronized (loading) {
                    loading.remove(url);
                }
            }
        });
    }

    private static String name(String url) {
        String extension = "";
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null && path.lastIndexOf('.') > 0 && path.length() - path.lastIndexOf('.') <= 5) {
            extension = path.substring(path.lastIndexOf('.'));
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)) + extension;
        } catch (Exception e) {
            return Integer.toHexString(url.hashCode()) + extension;
        }
    }

    public static final class Builder {
        /** cache folder */
        File cacheRoot;
        /** disk usage policy */
        public DiskUsage diskUsage;

        public Builder(Context context) {
            cacheRoot = new File(context.getApplicationContext().getCacheDir(), "video-cache");
            diskUsage = new TotalSizeLruDiskUsage();
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
