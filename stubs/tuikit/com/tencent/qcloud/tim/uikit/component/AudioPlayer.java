// Stand-in for com.tencent.qcloud.tim.uikit.component.AudioPlayer (TUIKit): plays voice messages with MediaPlayer.
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    /**
     * Nothing in this stub assigns player, so stopPlay finds it null and does nothing, unlike
     * TUIKit, whose player can be playing a voice message.
     */
    private MediaPlayer player;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void stopPlay() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
