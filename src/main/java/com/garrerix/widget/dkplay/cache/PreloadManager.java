package com.garrerix.widget.dkplay.cache;

import android.content.Context;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.garrerix.utils.ProxyVideoCacheManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Preloads the start of the short videos of the vertical video list through the caching proxy,
 * so that playing them starts from the cache. Each video has a task keyed by its url and its
 * list position; while a video plays, the tasks ahead of it in the scroll direction are paused and
 * resumed afterwards.
 */
public class PreloadManager {

    /** How much of each video is fetched ahead of time. */
    private static final int PRELOAD_LENGTH = 512 * 1024;

    private static PreloadManager sPreloadManager;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Map<String, PreloadTask> mPreloadTasks = new LinkedHashMap<>();
    private final HttpProxyCacheServer mHttpProxyCacheServer;

    private PreloadManager(Context context) {
        mHttpProxyCacheServer = ProxyVideoCacheManager.getProxy(context.getApplicationContext());
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            sPreloadManager = new PreloadManager(context);
        }
        return sPreloadManager;
    }

    public synchronized void addPreloadTask(String rawUrl, int position) {
        if (TextUtils.isEmpty(rawUrl) || mPreloadTasks.containsKey(rawUrl)) {
            return;
        }
        PreloadTask task = new PreloadTask(rawUrl, position);
        mPreloadTasks.put(rawUrl, task);
        task.start();
    }

    public synchronized void removePreloadTask(String rawUrl) {
        PreloadTask task = mPreloadTasks.remove(rawUrl);
        if (task != null) {
            task.cancel();
        }
    }

    public synchronized void removeAllPreloadTask() {
        for (PreloadTask task : mPreloadTasks.values()) {
            task.cancel();
        }
        mPreloadTasks.clear();
    }

    /**
     * Pauses the tasks ahead of position: below it when scrolling back, above it otherwise.
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        for (PreloadTask task : mPreloadTasks.values()) {
            if (isAhead(task.mPosition, position, isReverseScroll)) {
                task.cancel();
            }
        }
    }

    /**
     * Restarts the unfinished tasks ahead of position.
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        for (PreloadTask task : mPreloadTasks.values()) {
            if (isAhead(task.mPosition, position, isReverseScroll)) {
                task.start();
            }
        }
    }

    private static boolean isAhead(int taskPosition, int position, boolean isReverseScroll) {
        return isReverseScroll ? taskPosition < position : taskPosition > position;
    }

    /**
     * The url to play: the caching proxy's url for the video.
     */
    public String getPlayUrl(String rawUrl) {
        synchronized (this) {
            PreloadTask task = mPreloadTasks.get(rawUrl);
            if (task != null) {
                task.cancel();
            }
        }
        return mHttpProxyCacheServer.getProxyUrl(rawUrl);
    }

    private final class PreloadTask implements Runnable {
        private final String mRawUrl;
        private final int mPosition;
        private volatile boolean mCancelled;
        private volatile boolean mDone;
        private Future<?> mFuture;

        PreloadTask(String rawUrl, int position) {
            this.mRawUrl = rawUrl;
            this.mPosition = position;
        }

        void start() {
            if (mDone || (mFuture != null && !mFuture.isDone())) {
                return;
            }
            mCancelled = false;
            mFuture = mExecutor.submit(this);
        }

        void cancel() {
            mCancelled = true;
            if (mFuture != null) {
                mFuture.cancel(true);
            }
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(mHttpProxyCacheServer.getProxyUrl(mRawUrl)).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int total = 0;
                    int read;
                    while (!mCancelled && total < PRELOAD_LENGTH && (read = in.read(buffer)) != -1) {
                        total += read;
                    }
                    if (!mCancelled) {
                        mDone = true;
                    }
                }
            } catch (Exception ignored) {
                // A failed preload only means the video is fetched when it plays.
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
