/*
 * Keeps one shared MediaPlayer and a status field that tracks it, and reports each status change
 * to an optional listener. initManager must run first. setPlayerUrl then resets the player, sets
 * media attributes and starts async preparation, and its callbacks move the status to PREPARED (or
 * START) and COMPLETED. The start, pause, stop, seek and reset calls check mCurrentStatus before
 * they touch the player. The speed in mSpeed is applied again after each preparation, and
 * exceptions are caught and printed, never rethrown.
 */
package com.belratro.common.audio

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import com.blankj.utilcode.util.ToastUtils
import com.dalrivia.module.ibase.event.util.LoggerUtil

/**
 *
 *   语音 播放 管理类:
 */
object AudioPlayManager {

    /**
     * Null until initManager runs and again after release; while null, every ?. call below does
     * nothing.
     */
    var mPlayerManager: android.media.MediaPlayer? = null
    /**
     * IDEA means no source is prepared yet, and STOPPED that the source must be set again:
     * startPlayer and resetPlay do nothing in these states.
     */
    var mCurrentStatus = PlayStatus.IDEA
    /**
     * Gets each status change through playStatus and the prepared player through onPrepared.
     */
    var mPlayListener: PlayListener? = null
    private const val TAG: String = "AudioPlayManager"

    /**
     * Kept across tracks: it is applied to each new source once prepared, and release sets it back
     * to 1.
     */
    var mSpeed = 1.0f

    /**
     * Creates a player only when none exists, so repeated calls keep the current one; it must be
     * called again after release.
     */
    fun initManager() {
        if (mPlayerManager == null) {
            mPlayerManager = android.media.MediaPlayer()
        }
    }


    /**
     * 暂停播放
     */
    fun pausePlayer() {
        try {
            // Only a playing track is paused; in any other status no call is made and no event is
            // sent.
            if (mCurrentStatus == PlayStatus.START) {
                mPlayerManager?.pause()
                mCurrentStatus = PlayStatus.PAUSE
                mPlayListener?.playStatus(mCurrentStatus)
                LoggerUtil.i(TAG, "player >>> pausePlayer currentStatus == PlayStatus.PAUSE")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 释放播放资源 不能再使用 新建啊一个实例
     */
    fun release() {
        try {
            // stop() is issued only after a start, so other statuses go straight to release.
            if (mCurrentStatus == PlayStatus.START || mCurrentStatus == PlayStatus.PAUSE) {
                mPlayerManager?.stop()
            }
            LoggerUtil.i(TAG, "player >>> release")

            mSpeed = 1f
            mPlayerManager?.release()
            mPlayerManager = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 重置当前播放，重头再来在，同步状态
     */
    fun resetPlay() {
        try {
            // For a COMPLETED track the seek already starts playback, so startPlayer calls start()
            // a second time and sends START again.
            if (mCurrentStatus != PlayStatus.IDEA && mCurrentStatus != PlayStatus.STOPPED) {
                seekToPlayer(0)
                startPlayer()
            }

            LoggerUtil.i(TAG, "player >>> resetPlay")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 调整时间 如果当前播放状态为播放完成，将自动重新播放
     */
    fun seekToPlayer(p: Long) {
        try {
            // From API 26 SEEK_CLOSEST lands on the exact position instead of a nearby sync frame;
            // older versions take milliseconds as Int.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mPlayerManager?.seekTo(p, MediaPlayer.SEEK_CLOSEST)
            } else {
                mPlayerManager?.seekTo(p.toInt())
            }

            if (mCurrentStatus == PlayStatus.COMPLETED) {
                startPlayer()
            }
            LoggerUtil.i(TAG, "player >>> seekToPlayer")
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * 设置播放速度
     */
    fun setPlayerSpeed(speed: Float) {
        // Saved first, so the next prepared source still uses this speed when no player exists or
        // applying it fails.
        mSpeed = speed
        if (mPlayerManager != null) {
            try {
                val playbackParams = mPlayerManager?.playbackParams
                playbackParams?.speed = mSpeed
                // 应用新的 PlaybackParams 到 MediaPlayer
                if (playbackParams != null) {
                    mPlayerManager?.playbackParams = playbackParams
                }
                // Setting the params starts a prepared, paused or completed player, so it is paused
                // again there; a playing track plays on.
                if (mCurrentStatus != PlayStatus.START && mCurrentStatus != PlayStatus.IDEA) {
                    mPlayerManager?.pause()
                }
            } catch (e: Exception) {
                // Failures are only logged; mSpeed keeps the new value.
                LoggerUtil.i(TAG, "player >>> 设置失败：：$e")
            }
        }
        LoggerUtil.i(TAG, "player >>> setPlayerSpeed")
    }

    /**
     * 设置播放地址及是否循环播放
     */
    fun setPlayerUrl(url: String, repeatCount: Boolean) {
        try {
            // Stopping sets STOPPED, which the next line replaces with IDEA.
            if (mCurrentStatus == PlayStatus.START || mCurrentStatus == PlayStatus.PAUSE) {
                stopPlayer()
            }
            // While IDEA, startPlayer and resetPlay do nothing until the prepared callback runs.
            mCurrentStatus = PlayStatus.IDEA
            mPlayListener?.playStatus(mCurrentStatus)
            // Returns the player to idle so that setDataSource accepts a new source.
            mPlayerManager?.reset()
            mPlayerManager?.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build()
            )
            mPlayerManager?.setDataSource(url)
            // Returns at once; callers must wait for onPrepared before starting playback.
            mPlayerManager?.prepareAsync()

            mPlayerManager?.setOnPreparedListener { player ->
                LoggerUtil.i(TAG, "player >>> setPlayerUrl currentStatus == PlayStatus.PREPARED")
                // With looping on, the track restarts at its end and the completion listener does
                // not run.
                mPlayerManager?.isLooping = repeatCount
                mCurrentStatus = PlayStatus.PREPARED
                mPlayListener?.onPrepared(player)
                val playbackParams = mPlayerManager?.playbackParams
                playbackParams?.speed = mSpeed
                // 应用新的 PlaybackParams 到 MediaPlayer
                if (playbackParams != null) {
                    mPlayerManager?.playbackParams = playbackParams
                }
                // A non-zero speed starts a prepared player, so the state and listeners follow it.
                if (mCurrentStatus == PlayStatus.PREPARED && mPlayerManager?.isPlaying == true) {
                    mCurrentStatus = PlayStatus.START
                    mPlayListener?.playStatus(mCurrentStatus)
                }
            }
            mPlayerManager?.setOnCompletionListener {
                // In COMPLETED, startPlayer and resetPlay still work, and seekToPlayer restarts
                // playback.
                mCurrentStatus = PlayStatus.COMPLETED
                mPlayListener?.playStatus(mCurrentStatus)
                LoggerUtil.i(TAG, "player >>> setPlayerUrl currentStatus == PlayStatus.COMPLETED")
            }
            // 设置错误监听器
            mPlayerManager?.setOnErrorListener { _, what, extra ->
                // 处理错误回调
                mPlayerManager?.stop()
                ToastUtils.showShort("切换太频繁了")
                LoggerUtil.i(TAG, "player >>> Error on Listener,what:${what}extra:$extra")
                // Returning false makes MediaPlayer also call the completion listener, so the
                // status then becomes COMPLETED.
                false // 如果已处理，则返回 true；否则返回 false，继续传播到下一个 OnErrorListener
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * startPlayer
     */
    fun startPlayer() {
        try {
            // PREPARED, START, PAUSE and COMPLETED pass this check.
            if (mCurrentStatus != PlayStatus.IDEA && mCurrentStatus != PlayStatus.STOPPED) {
                // start() runs first, so listeners see START only once it has not thrown.
                mPlayerManager?.start()
                mCurrentStatus = PlayStatus.START
                mPlayListener?.playStatus(mCurrentStatus)
                LoggerUtil.i(TAG, "player >>> startPlayer currentStatus == PlayStatus.START")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * 停止播放
     */
    fun stopPlayer() {
        try {
            // After a stop the status is STOPPED, and only a new setPlayerUrl makes playback
            // possible again.
            if (mCurrentStatus == PlayStatus.START || mCurrentStatus == PlayStatus.PAUSE) {
                // If the player is null the block is skipped and the status stays unchanged.
                mPlayerManager?.run {
                    stop()
                    mCurrentStatus = PlayStatus.STOPPED
                    mPlayListener?.playStatus(mCurrentStatus)
                    LoggerUtil.i(TAG, "player >>> stopPlayer currentStatus == PlayStatus.STOPPED")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
