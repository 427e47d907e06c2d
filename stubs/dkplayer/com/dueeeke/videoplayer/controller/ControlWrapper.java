// Stand-in for DKPlayer (com.dueeeke.videoplayer.controller.ControlWrapper): what control components may ask of the player.
package com.dueeeke.videoplayer.controller;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * Forwards only three player calls; DKPlayer's wrapper exposes many more.
 */
public class ControlWrapper {
    private final VideoView player;
    public ControlWrapper(VideoView player) {
        this.player = player;
    }

    public void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isFullScreen() {
        return player.isFullScreen();
    }
}
