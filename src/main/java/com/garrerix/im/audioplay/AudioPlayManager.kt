/*
 * Plays short raw audio resources through one app-wide manager that owns at most one MediaPlayer
 * at a time, either as a single clip or as a queue of clips, each with its own delay before it
 * starts. Public calls launch on a coroutine scope and switch to the main thread, where
 * startPlayback builds a fresh player, prepares it asynchronously and reports start, completion
 * and error to one registered listener. Queues advance through the main handler: processQueue
 * takes the next item and posts it after its delay, and each completion posts processQueue again
 * 100 ms later until the queue is empty. The player, the queue, the flags and the current id are
 * shared mutable state.
 */
package com.garrerix.im.audioplay

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.dalrivia.module.ibase.event.util.LoggerUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only getInstance creates this, and it passes the application context so the static instance does
 * not hold an Activity.
 */
class AudioPlayManager private constructor(
    private val context: Context
) {

    private val TAG = "TIMPushHelper"
    private var mediaPlayer: MediaPlayer? = null
    private var playbackListener: OnPlaybackListener? = null

    // 协程作用域和主Handler
    private val handler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; once release() cancels the
     * scope, later launches on this instance never run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // 音频播放队列相关字段
    private val playQueue = mutableListOf<PlayItem>()
    /**
     * Set by playAudioQueue and reported once, through onPlaybackComplete, when processQueue finds
     * the queue drained; clearQueue also resets it.
     */
    var currentPlaybackId: String? = null
        private set
    /**
     * Decides in the completion callback whether to continue the queue or to report completion for
     * the single clip.
     */
    private var isProcessingQueue = false

    var isPlaying: Boolean = false
        private set

    // 音频播放项数据类
    data class PlayItem(
        val rawResId: Int,
        val delayBefore: Long = 0,
        val key: String? = null
    )

    // 生成唯一播放ID
    private fun generatePlaybackId(): String {
        return "audio_${System.currentTimeMillis()}"
    }

    // 播放指定音频
    fun playAudio(
        rawResId: Int,
        forceRestart: Boolean = true,
        playbackId: String = generatePlaybackId()
    ) {
        // stop() runs in its own coroutine, so the 50 ms delay gives it time on the main thread
        // before the new clip starts; even with forceRestart false, startPlayback releases any
        // current player first.
        scope.launch {
            // 如果是强制重新开始，停止当前播放
            if (forceRestart && isPlaying) {
                stop()
                delay(50) // 给停止操作一点时间
            }

            withContext(Dispatchers.Main) {
                startPlayback(rawResId, playbackId)
            }
        }
    }

    // 播放音频队列
    fun playAudioQueue(
        items: List<PlayItem>,
        forceRestart: Boolean = true,
        playbackId: String = generatePlaybackId()
    ) {
        // With forceRestart false the pending items are still replaced, but a clip already playing
        // is not stopped and processQueue is not restarted; the new items follow when that clip
        // completes.
        scope.launch(Dispatchers.Main) {
            // 如果是强制重新开始，停止当前播放并清空队列
            if (forceRestart) {
                stop()
                clearQueue()
                delay(50) // 给停止操作一点时间
            }

            // 添加新队列
            playQueue.clear()
            playQueue.addAll(items)
            currentPlaybackId = playbackId

            // 如果当前没有在处理队列，开始处理
            if (!isProcessingQueue) {
                processQueue()
            }
        }
    }

    // 清空播放队列
    private fun clearQueue() {
        // Passing null drops every pending post on this handler, including delayed item starts and
        // the 100 ms continuation.
        handler.removeCallbacksAndMessages(null)
        playQueue.clear()
        isProcessingQueue = false
        currentPlaybackId = null
    }

    // 处理播放队列
    private fun processQueue() {
        // Example with items A and B: the first call takes A; A completes and processQueue takes B
        // 100 ms later; B completes and this branch reports the queue id once. Individual items
        // get only onPlaybackStart.
        if (playQueue.isEmpty()) {
            isProcessingQueue = false
            currentPlaybackId?.let { playbackListener?.onPlaybackComplete(it) }
            currentPlaybackId = null
            return
        }

        isProcessingQueue = true
        val nextItem = playQueue.removeFirst()

        // 使用handler进行延迟，而不是协程
        handler.postDelayed({
            // Uses the queue id when one is set at run time, otherwise a new one.
            val playbackId = currentPlaybackId ?: generatePlaybackId()
            startPlayback(nextItem.rawResId, playbackId)
        }, nextItem.delayBefore)
    }

    // 释放媒体播放器资源
    private fun releaseMediaPlayer() {
        mediaPlayer?.apply {
            reset()
            release()
        }
        mediaPlayer = null
    }

    // 开始播放
    private fun startPlayback(rawResId: Int, playbackId: String) {
        try {
            releaseMediaPlayer()

            // A new player per clip; the old one has been released just above.
            mediaPlayer = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )

                val afd = context.resources.openRawResourceFd(rawResId)
                setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                afd.close()

                // isPlaying turns true only once preparation finishes, so during prepareAsync a
                // forceRestart check still sees false.
                setOnPreparedListener { mp ->
                    this@AudioPlayManager.isPlaying = true
                    mp.start()
                    LoggerUtil.d(TAG, "开始播放，音频资源ID: $rawResId")
                    playbackListener?.onPlaybackStart(playbackId)
                }

                // The player is released synchronously here, before the posted processQueue runs.
                setOnCompletionListener {
                    this@AudioPlayManager.isPlaying = false
                    LoggerUtil.d(TAG, "结束播放，音频资源ID: $rawResId")

                    // 如果在处理队列，继续播放下一个
                    if (isProcessingQueue) {
                        // 延迟100ms后播放下一个
                        handler.postDelayed({ processQueue() }, 100)
                    } else {
                        playbackListener?.onPlaybackComplete(playbackId)
                    }

                    releaseMediaPlayer()
                }

                // Returning true marks the error handled, so the completion listener is not
                // called; the queue stops but its remaining items and id are kept.
                setOnErrorListener { _, what, extra ->
                    this@AudioPlayManager.isPlaying = false
                    isProcessingQueue = false
                    LoggerUtil.d(TAG, "结束播放，音频资源ID: MediaPlayer error: what=$what, extra=$extra",)
                    playbackListener?.onPlaybackError(playbackId, Exception("MediaPlayer error: what=$what, extra=$extra"))
                    releaseMediaPlayer()
                    true
                }

                // Callbacks arrive on this thread's looper, which is the main thread on every path
                // that reaches here.
                prepareAsync()
            }
        } catch (e: Exception) {
            LoggerUtil.d(TAG, "结束播放，音频资源ID: Exception error: ${e.message}")
            isPlaying = false
            playbackListener?.onPlaybackError(playbackId, e)
        }
    }

    // 释放资源
    fun release() {
        // Clears instance so the next getInstance builds a new manager.
        scope.cancel() // 取消所有协程
        handler.removeCallbacksAndMessages(null) // 清除所有延迟任务
        handler.post {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
            }
            isPlaying = false
            releaseMediaPlayer()
        }
        instance = null
    }

    // 停止当前的播放
    fun stop() {
        // Returns before the player stops, and pending queue posts stay, so a queued item can
        // still start afterwards.
        scope.launch {
            withContext(Dispatchers.Main) {
                if (mediaPlayer?.isPlaying == true) {
                    mediaPlayer?.stop()
                }
                isPlaying = false
                releaseMediaPlayer()
            }
        }
    }

    // 停止当前的播放并且清除队列
    fun stopAndClearQueue() {
        // clearQueue runs on the calling thread before stop's coroutine reaches the main thread.
        stop()
        clearQueue()
    }

    // 播放监听器接口
    interface OnPlaybackListener {
        fun onPlaybackStart(playbackId: String)
        fun onPlaybackComplete(playbackId: String)
        fun onPlaybackError(playbackId: String, error: Exception)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: AudioPlayManager? = null

        /**
         * Double-checked locking on the volatile field; a context passed after the first call is
         * ignored.
         */
        fun getInstance(context: Context): AudioPlayManager =
            instance ?: synchronized(this) {
                instance ?: AudioPlayManager(
                    context.applicationContext
                ).also { instance = it }
            }
    }

    /**
     * Only one listener is held; a new one replaces the old.
     */
    fun setPlaybackListener(listener: OnPlaybackListener) {
        playbackListener = listener
    }
}
