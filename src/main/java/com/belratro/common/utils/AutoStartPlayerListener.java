/*
 * Starts a MediaPlayer as soon as it reports being prepared, so playback needs no separate start
 * call.
 */
package com.belratro.common.utils;

import android.media.MediaPlayer;

public final class AutoStartPlayerListener implements MediaPlayer.OnPreparedListener {
    public AutoStartPlayerListener() {
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        player.start();
    }
}
