// Stand-in for DKPlayer (com.dueeeke.videoplayer.player.VideoView): a video player view on android.media.MediaPlayer and a TextureView, with scale types, speed, looping, full screen and a controller layer.
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class VideoView extends FrameLayout {
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private final FrameLayout mPlayerContainer;
    private ScaleTextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private BaseVideoController mController;
    private String mUrl;
    private int mCurrentPlayState = STATE_IDLE;
    private boolean mFullScreen;
    private boolean mLooping;
    private float mSpeed = 1.0f;
    private int mScreenScaleType = SCREEN_SCALE_DEFAULT;
    private final int[] mVideoSize = {0, 0};
    private long mPendingSeek = -1;

    public VideoView(@NonNull Context context) {
        this(context, null);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** Starts from the beginning when idle, ended or failed; resumes when paused. */
    public void start() {
        if (mCurrentPlayState == STATE_PAUSED) {
            resume();
            return;
        }
        // Starting never asks the controller about a mobile-network warning here, unlike DKPlayer,
        // whose start can stop and wait on that warning.
        if (mCurrentPlayState != STATE_IDLE && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_PLAYBACK_COMPLETED) {
            return;
        }
        if (mUrl == null || mUrl.isEmpty()) {
            setPlayState(STATE_ERROR);
            return;
        }
        releasePlayer();
        // Always gets an android.media.MediaPlayer from the configured factory, whereas DKPlayer
        // drives playback through its own abstract player type.
        mMediaPlayer = VideoViewManager.getConfig().playerFactory.createPlayer(getContext());
        mMediaPlayer.setOnPreparedListener(mp -> {
            setPlayState(STATE_PREPARED);
            applySpeed();
            if (mPendingSeek >= 0) {
                mp.seekTo((int) mPendingSeek);
                mPendingSeek = -1;
            }
            mp.start();
            setPlayState(STATE_PLAYING);
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (!mLooping) setPlayState(STATE_PLAYBACK_COMPLETED);
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setPlayState(STATE_ERROR);
            return true;
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlayState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlayState(STATE_BUFFERED);
                if (mp.isPlaying()) setPlayState(STATE_PLAYING);
            }
            return false;
        });
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            mVideoSize[0] = width;
            mVideoSize[1] = height;
            if (mTextureView != null) mTextureView.setVideoSize(width, height);
        });
        mMediaPlayer.setLooping(mLooping);
        addTextureView();
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl));
            mMediaPlayer.prepareAsync();
            setPlayState(STATE_PREPARING);
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    private void addTextureView() {
        if (mTextureView != null) mPlayerContainer.removeView(mTextureView);
        mTextureView = new ScaleTextureView(getContext());
        mTextureView.setScaleType(mScreenScaleType);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
                if (mSurface != null) mSurface.release();
                mSurface = new Surface(surfaceTexture);
                if (mMediaPlayer != null) mMediaPlayer.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
            }
        });
        mPlayerContainer.addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void pause() {
        if (mMediaPlayer != null && (mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_BUFFERING
                || mCurrentPlayState == STATE_BUFFERED)) {
            if (mMediaPlayer.isPlaying()) mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mMediaPlayer != null && mCurrentPlayState == STATE_PAUSED) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /** Stops playback and frees the player; the view can start again. */
    public void release() {
        if (mCurrentPlayState == STATE_IDLE && mMediaPlayer == null) return;
        releasePlayer();
        if (mTextureView != null) {
            mPlayerContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mPendingSeek = -1;
        setPlayState(STATE_IDLE);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && (mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_BUFFERING
                || mCurrentPlayState == STATE_BUFFERED) && mMediaPlayer.isPlaying();
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) mMediaPlayer.setLooping(looping);
    }

    public void setScreenScaleType(int screenScaleType) {
        mScreenScaleType = screenScaleType;
        if (mTextureView != null) mTextureView.setScaleType(screenScaleType);
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        applySpeed();
    }

    public float getSpeed() {
        return mSpeed;
    }

    private void applySpeed() {
        if (mMediaPlayer == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_PREPARING || mCurrentPlayState == STATE_ERROR) return;
        try {
            boolean wasPaused = !mMediaPlayer.isPlaying();
            PlaybackParams params = mMediaPlayer.getPlaybackParams();
            mMediaPlayer.setPlaybackParams(params.setSpeed(mSpeed));
            if (wasPaused && mCurrentPlayState == STATE_PAUSED) mMediaPlayer.pause();
        } catch (RuntimeException ignored) {
        }
    }

    public long getCurrentPosition() {
        if (mMediaPlayer == null || !inPlaybackState()) return 0;
        return mMediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        if (mMediaPlayer == null || !inPlaybackState()) return 0;
        return mMediaPlayer.getDuration();
    }

    public void seekTo(long position) {
        if (mMediaPlayer != null && inPlaybackState()) {
            mMediaPlayer.seekTo((int) position);
        } else {
            // A seek made before the player is prepared is kept and applied once it is prepared;
            // DKPlayer's seekTo does nothing outside a playback state.
            mPendingSeek = position;
        }
    }

    private boolean inPlaybackState() {
        return mCurrentPlayState != STATE_IDLE && mCurrentPlayState != STATE_PREPARING && mCurrentPlayState != STATE_ERROR;
    }

    /** {width, height} of the video, 0 until known. */
    public int[] getVideoSize() {
        return mVideoSize;
    }

    public void setVideoController(@Nullable BaseVideoController controller) {
        if (mController != null) mPlayerContainer.removeView(mController);
        mController = controller;
        if (controller != null) {
            if (controller.getParent() instanceof ViewGroup) ((ViewGroup) controller.getParent()).removeView(controller);
            controller.setMediaPlayer(this);
            mPlayerContainer.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.onPlayStateChanged(mCurrentPlayState);
            controller.onPlayerStateChanged(mFullScreen ? PLAYER_FULL_SCREEN : PLAYER_NORMAL);
        }
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    /** Moves the player into the activity's content view over everything, hiding the system bars. */
    public void startFullScreen() {
        if (mFullScreen) return;
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        removeView(mPlayerContainer);
        decor.addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mFullScreen = true;
        if (mController != null) mController.onPlayerStateChanged(PLAYER_FULL_SCREEN);
    }

    /** Puts the player back into this view and shows the system bars. */
    public void stopFullScreen() {
        if (!mFullScreen) return;
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.removeView(mPlayerContainer);
        addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        mFullScreen = false;
        if (mController != null) mController.onPlayerStateChanged(PLAYER_NORMAL);
    }

    /** True when the back press was used (to leave full screen). */
    public boolean onBackPressed() {
        return mController != null && mController.onBackPressed();
    }

    private void setPlayState(int state) {
        mCurrentPlayState = state;
        if (mController != null) mController.onPlayStateChanged(state);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFullScreen) stopFullScreen();
    }

    /** TextureView sized to the video by scale type. */
    private static final class ScaleTextureView extends TextureView {
        private int videoWidth;
        private int videoHeight;
        private int scaleType;

        ScaleTextureView(Context context) {
            super(context);
        }

        void setVideoSize(int width, int height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }

        void setScaleType(int type) {
            scaleType = type;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0
                    || scaleType == SCREEN_SCALE_MATCH_PARENT) {
                setMeasuredDimension(width, height);
                return;
            }
            float videoRatio;
            switch (scaleType) {
                case SCREEN_SCALE_16_9:
                    videoRatio = 16f / 9f;
                    break;
                case SCREEN_SCALE_4_3:
                    videoRatio = 4f / 3f;
                    break;
                case SCREEN_SCALE_ORIGINAL:
                    setMeasuredDimension(Math.min(videoWidth, width), Math.min(videoHeight, height));
                    return;
                default:
                    videoRatio = (float) videoWidth / videoHeight;
                    break;
            }
            float viewRatio = (float) width / height;
            boolean crop = scaleType == SCREEN_SCALE_CENTER_CROP;
            if ((videoRatio > viewRatio) != crop) {
                setMeasuredDimension(width, Math.round(width / videoRatio));
            } else {
                setMeasuredDimension(Math.round(height * videoRatio), height);
            }
        }
    }
}
