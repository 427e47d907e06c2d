package com.belratro.common.audio

import android.media.MediaPlayer

/**
 * Listener of AudioPlayManager: told each state change of the shared player and when a source
 * is prepared.
 */
interface PlayListener {
    fun playStatus(status: PlayStatus)

    fun onPrepared(player: MediaPlayer)
}
