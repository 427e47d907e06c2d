/*
 * Maps sound keys to raw audio resource ids behind one process-wide instance, and hands the player
 * either a single id or a play queue. Only "new_order" is mapped, so both the queue and the
 * simple-audio paths resolve to that one resource.
 */
package com.garrerix.im.audioplay

import android.annotation.SuppressLint
import android.content.Context
import com.garrerix.R

class AudioResourceManager private constructor(private val context: Context) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: AudioResourceManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set, and
         * only the application context is kept, never an Activity.
         */
        fun getInstance(context: Context): AudioResourceManager {
            return instance ?: synchronized(this) {
                instance ?: AudioResourceManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    private val audioResources = mapOf(
        "new_order" to R.raw.law_order_new
    )

    fun getAudioResource(key: String): Int? {
        return audioResources[key]
    }


    fun buildOrderAudioQueue(orderInfo: OrderInfo): List<AudioPlayManager.PlayItem> {
        val queue = mutableListOf<AudioPlayManager.PlayItem>()

        var soundRawId: Int? = audioResources["new_order"]

        soundRawId?.let { AudioPlayManager.PlayItem(it, 0, "new_order") }
            ?.let { queue.add(it) }

        return queue
    }

    /**
     * Throws IllegalStateException when the key has no id; OrderVoiceService catches and logs it.
     */
    fun getSimpleOrderAudio(): Int {
        return audioResources["new_order"]
            ?: throw IllegalStateException("音频资源未找到")
    }
}
