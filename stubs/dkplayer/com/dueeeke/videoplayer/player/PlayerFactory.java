// Stand-in for DKPlayer (com.dueeeke.videoplayer.player.PlayerFactory): makes the media player a VideoView plays with.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

public abstract class PlayerFactory {
    public abstract MediaPlayer createPlayer(Context context);
}
