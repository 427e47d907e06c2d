// Stand-in for DKPlayer (com.dueeeke.videoplayer.controller.BaseVideoController): the controller layer over a VideoView; hands state and progress to its control components.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {
    protected VideoView mMediaPlayer;
    protected ControlWrapper mControlWrapper;
    /** component -> whether it is private (not added as a child view) */
    private final Map<IControlComponent, Boolean> mComponents = new LinkedHashMap<>();
    private boolean mShowingProgress;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null) {
                setProgress((int) mMediaPlayer.getDuration(), (int) mMediaPlayer.getCurrentPosition());
            }
            if (mShowingProgress) postDelayed(this, 1000);
        }
    };

    public BaseVideoController(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** Layout inflated into the controller, or 0 for none. */
    public abstract int getLayoutId();

    public void initView() {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
    }

    /** Called by VideoView.setVideoController. */
    public void setMediaPlayer(VideoView mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        mControlWrapper = new ControlWrapper(mediaPlayer);
        for (IControlComponent component : mComponents.keySet()) {
            component.attach(mControlWrapper);
        }
    }

    /** Adds a component; a private one is only told the state, not added as a child view. */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mComponents.put(component, isPrivate);
        if (mControlWrapper != null) component.attach(mControlWrapper);
        if (!isPrivate && component.getView() != null && component.getView().getParent() == null) {
            addView(component.getView(), 0);
        }
    }

    public void setProgress(int duration, int position) {
        for (IControlComponent component : mComponents.keySet()) {
            component.setProgress(duration, position);
        }
    }

    public void onPlayStateChanged(int playState) {
        for (IControlComponent component : mComponents.keySet()) {
            component.onPlayStateChanged(playState);
        }
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_ERROR
                || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            stopProgress();
        }
    }

    public void onPlayerStateChanged(int playerState) {
        for (IControlComponent component : mComponents.keySet()) {
            component.onPlayerStateChanged(playerState);
        }
    }

    public void startProgress() {
        if (mShowingProgress) return;
        mShowingProgress = true;
        post(mProgressRunnable);
    }

    public void stopProgress() {
        if (!mShowingProgress) return;
        mShowingProgress = false;
        removeCallbacks(mProgressRunnable);
    }

    /** Whether to hold playback and warn on a mobile network; this controller never does. */
    public boolean showNetWarning() {
        return false;
    }

    /** Enters or leaves full screen; in full screen a landscape video turns the screen to landscape. */
    public void toggleFullScreen() {
        if (mMediaPlayer == null) return;
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (mMediaPlayer.isFullScreen()) {
            mMediaPlayer.stopFullScreen();
            if (activity != null) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mMediaPlayer.startFullScreen();
            int[] size = mMediaPlayer.getVideoSize();
            if (activity != null && size[0] > size[1]) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /** Back press: leaves full screen if in it. */
    public boolean onBackPressed() {
        if (mMediaPlayer != null && mMediaPlayer.isFullScreen()) {
            toggleFullScreen();
            return true;
        }
        return false;
    }
}
