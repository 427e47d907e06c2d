/*
 * Keeps a lazily created singleton list of videos queued for preloading and mirrors each addition
 * into PreloadManager as a task keyed by URL and list position. The position passed is the list
 * size before the add, so the first video gets 0 and the next gets 1. clearPre empties both the
 * list and the manager's tasks.
 */
package com.garrerix.utils;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.widget.dkplay.cache.PreloadManager;
import com.belratro.common.entity.VideoEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 预加载帮助类;
 */

public class VideoPreHelper {

    private static final String TAG = "VideoPreHelper";
    private CopyOnWriteArrayList<VideoEntity> videoEntities = new CopyOnWriteArrayList<>();
    private static volatile VideoPreHelper instance;

    /**
     * Static although the constructor sets it, so building another instance replaces the manager
     * used by every instance.
     */
    private static PreloadManager mPreloadManager;

    private int mUnreadMessage = 0;

    private int pageNum = 20;

    public VideoPreHelper(PreloadManager mPreloadManager) {
        VideoPreHelper.mPreloadManager = mPreloadManager;
    }

    public static VideoPreHelper getInstance() {
        if (instance == null) {
            synchronized (VideoPreHelper.class) {
                if (instance == null) {
                    instance = new VideoPreHelper(PreloadManager.getInstance(BaseApplication.getInstances()));
                }
            }
        }
        return instance;
    }

    public void addPreVideo(VideoEntity entity) {
        if (mPreloadManager != null) {
            mPreloadManager.addPreloadTask(entity.getVideoUrl(), videoEntities.size());
        }
        // The entity is added whether or not a manager exists; the list overload below adds
        // nothing when the manager is null.
        videoEntities.add(entity);
    }

    public synchronized void addPreVideo(List<VideoEntity> mVideoList) {
        if (mVideoList == null)
            return;
        if (mPreloadManager != null) {
            for (VideoEntity entity : mVideoList) {
                mPreloadManager.addPreloadTask(entity.getVideoUrl(), videoEntities.size());
                videoEntities.add(entity);
            }
        }
    }

    public synchronized void clearPre() {
        videoEntities.clear();
        if (mPreloadManager != null) {
            mPreloadManager.removeAllPreloadTask();
        }

    }

    public int getCacheCount() {
        return videoEntities.size();
    }

    public List<VideoEntity> getCacheVideo() {
        // Returns the live CopyOnWriteArrayList, so callers see later additions and clears, and
        // each iteration works on a snapshot.
        return videoEntities;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void getPlayUrl(String videoUrl) {
        if (mPreloadManager != null) {
            mPreloadManager.getPlayUrl(videoUrl);
        }
    }

    public int getUnreadMessage() {
        return mUnreadMessage;
    }

    public void setUnreadMessage(int mUnreadMessage) {
        this.mUnreadMessage = mUnreadMessage;
    }
}
