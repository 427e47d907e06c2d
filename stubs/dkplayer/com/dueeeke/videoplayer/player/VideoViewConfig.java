// Stand-in for DKPlayer (com.dueeeke.videoplayer.player.VideoViewConfig): global player settings (log switch, player factory).
package com.dueeeke.videoplayer.player;

import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;

public class VideoViewConfig {
    final boolean logEnabled;
    final PlayerFactory playerFactory;

    private VideoViewConfig(Builder builder) {
        logEnabled = builder.logEnabled;
        // With no factory set, this stub falls back to IjkPlayerFactory, while DKPlayer falls back
        // to AndroidMediaPlayerFactory.
        playerFactory = builder.playerFactory != null ? builder.playerFactory : IjkPlayerFactory.create();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean logEnabled;
        private PlayerFactory playerFactory;

        public Builder setLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder setPlayerFactory(PlayerFactory factory) {
            playerFactory = factory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
