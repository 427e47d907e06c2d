/*
 * Keeps one lazily created instance wrapping a single reusable MediaPlayer for playing audio
 * files. playMusic creates the player on first use, stops any playback, resets it, loads the path
 * and prepares it asynchronously, and attaches an AutoStartPlayerListener to handle the prepared
 * event. pause, start, stop and isPlaying do nothing or return false while no player exists.
 * release frees the player and clears it, so the next playMusic builds a new one.
 */
package com.belratro.common.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.ToastUtils;

/**
 * mediaPlayer
 */
public class RecordPlayUtil {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static RecordPlayUtil recordPlayUtil;
    private MediaPlayer mPlayer;

    private RecordPlayUtil() {
    }

    public static RecordPlayUtil getInstance() {
        if (recordPlayUtil == null) {
            synchronized (RecordPlayUtil.class) {
                if (recordPlayUtil == null) {
                    recordPlayUtil = new RecordPlayUtil();
                }
            }
        }
        return recordPlayUtil;
    }


    /**
     * 是否播放
     *
     * @return boolean
     */
    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 暂停
     */
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    /**
     * 开始
     */
    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    /**
     * 播放
     *
     * @param voiceFile 路径
     */
    public void playMusic(String voiceFile, MediaPlayer.OnCompletionListener listener) {
        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            }
            // Playback is stopped before reset so the same player can be loaded with the new
            // source.
            if (isPlaying()) {
                stop();
            }
            mPlayer.reset();
            mPlayer.setDataSource(voiceFile);//设置数据源
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//音频
            mPlayer.prepareAsync();
            if (listener != null) {
                mPlayer.setOnCompletionListener(listener);
            }
            mPlayer.setOnPreparedListener(new AutoStartPlayerListener());
        } catch (Exception e) {
            // A bad path or unreadable file shows a toast and calls the completion listener with
            // null, so the listener must accept a null player.
            ToastUtils.showShort("文件不存在或者已损坏,无法播放");
            if (listener != null) {
                listener.onCompletion(null);
            }
        }
    }

    /**
     * 停止
     */
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }


    /**
     * 释放
     */
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        // Cleared even when already null, so playMusic always creates a fresh player after
        // release.
        mPlayer = null;
    }
}
