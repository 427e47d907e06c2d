// Stand-in for DKPlayer (com.dueeeke.videoplayer.player.VideoViewManager): holds the global VideoViewConfig.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static volatile VideoViewManager sInstance;
    private static VideoViewConfig sConfig;

    private VideoViewManager() {
    }

    public static VideoViewManager instance() {
        if (sInstance == null) {
            synchronized (VideoViewManager.class) {
                if (sInstance == null) sInstance = new VideoViewManager();
            }
        }
        return sInstance;
    }

    public static synchronized void setConfig(VideoViewConfig config) {
        // This stub replaces the config on every call, while DKPlayer keeps only the first config
        // set.
        sConfig = config;
    }

    public static synchronized VideoViewConfig getConfig() {
        if (sConfig == null) sConfig = VideoViewConfig.newBuilder().build();
        return sConfig;
    }
}
