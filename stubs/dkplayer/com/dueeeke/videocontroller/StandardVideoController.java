// Stand-in for DKPlayer UI (com.dueeeke.videocontroller.StandardVideoController): the standard controls over a VideoView (cover and start button, loading, bottom bar with play, time, seek bar and full screen; tap, double-tap and long-press gestures).
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.Locale;

public class StandardVideoController extends BaseVideoController {
    private static final int HIDE_DELAY_MS = 4000;

    private ImageView mThumb;
    private ImageView mStartPlay;
    private ProgressBar mLoading;
    private View mBottomContainer;
    private ImageView mPlayButton;
    private TextView mCurrTime;
    private TextView mTotalTime;
    private SeekBar mSeekBar;
    private boolean mIsLive;
    private boolean mDragging;
    private boolean mEnableOrientation;
    private OrientationEventListener mOrientationListener;
    private GestureDetector mGestureDetector;
    private int mPlayState = VideoView.STATE_IDLE;

    private final Runnable mHideBottom = () -> {
        if (mBottomContainer != null) mBottomContainer.setVisibility(GONE);
    };

    public StandardVideoController(@NonNull Context context) {
        this(context, null, 0);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                toggleBottomBar();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                togglePlay();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                StandardVideoController.this.onLongPress(e);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Returns 0, so the base constructor inflates nothing; DKPlayer's standard controller
        // returns its own layout here, while this stub inflates a layout only in
        // addDefaultControlComponent.
        return 0;
    }

    /** Adds the standard controls; live streams get no seek bar or times. */
    public void addDefaultControlComponent(String title, boolean isLive) {
        // The title argument is never used here, unlike DKPlayer, which shows it in a title bar;
        // the stub also inflates one layout instead of adding DKPlayer's separate control
        // components.
        if (mThumb != null) return;
        mIsLive = isLive;
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_standard_controller, this, true);
        mThumb = findViewById(R.id.thumb);
        mStartPlay = findViewById(R.id.start_play);
        mLoading = findViewById(R.id.loading);
        mBottomContainer = findViewById(R.id.bottom_container);
        mPlayButton = findViewById(R.id.iv_play);
        mCurrTime = findViewById(R.id.curr_time);
        mTotalTime = findViewById(R.id.total_time);
        mSeekBar = findViewById(R.id.seekBar);
        if (isLive) {
            mCurrTime.setVisibility(GONE);
            mTotalTime.setVisibility(GONE);
            mSeekBar.setVisibility(INVISIBLE);
        }
        mStartPlay.setOnClickListener(v -> {
            if (mMediaPlayer != null) mMediaPlayer.start();
        });
        mPlayButton.setOnClickListener(v -> togglePlay());
        findViewById(R.id.fullscreen).setOnClickListener(v -> toggleFullScreens());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mMediaPlayer != null) {
                    mCurrTime.setText(time(mMediaPlayer.getDuration() * progress / Math.max(1, seekBar.getMax())));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                removeCallbacks(mHideBottom);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mMediaPlayer != null) {
                    mMediaPlayer.seekTo(mMediaPlayer.getDuration() * seekBar.getProgress() / Math.max(1, seekBar.getMax()));
                }
                postDelayed(mHideBottom, HIDE_DELAY_MS);
            }
        });
        onPlayStateChanged(mPlayState);
    }

    /** Auto-rotation: when on, turning the device sideways while playing enters full screen and back leaves it. */
    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
        if (!enableOrientation && mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        } else if (enableOrientation && mOrientationListener == null && isAttachedToWindow()) {
            startOrientationListener();
        }
    }

    private void startOrientationListener() {
        mOrientationListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN || mMediaPlayer == null || !mMediaPlayer.isPlaying()) return;
                boolean landscape = (orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300);
                boolean portrait = orientation < 20 || orientation > 340;
                if (landscape && !mMediaPlayer.isFullScreen()) toggleFullScreen();
                else if (portrait && mMediaPlayer.isFullScreen()) toggleFullScreen();
            }
        };
        mOrientationListener.enable();
    }

    /** Enters or leaves full screen. */
    public void toggleFullScreens() {
        toggleFullScreen();
    }

    /** Long press on the video; nothing by default. */
    public void onLongPress(MotionEvent e) {
    }

    private void togglePlay() {
        if (mControlWrapper != null) mControlWrapper.togglePlay();
    }

    private void toggleBottomBar() {
        if (mBottomContainer == null || mPlayState == VideoView.STATE_IDLE
                || mPlayState == VideoView.STATE_PLAYBACK_COMPLETED || mPlayState == VideoView.STATE_ERROR) {
            return;
        }
        removeCallbacks(mHideBottom);
        if (mBottomContainer.getVisibility() == VISIBLE) {
            mBottomContainer.setVisibility(GONE);
        } else {
            mBottomContainer.setVisibility(VISIBLE);
            if (mPlayState == VideoView.STATE_PLAYING) postDelayed(mHideBottom, HIDE_DELAY_MS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        mPlayState = playState;
        super.onPlayStateChanged(playState);
        if (mThumb == null) return;
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                removeCallbacks(mHideBottom);
                mThumb.setVisibility(VISIBLE);
                mStartPlay.setVisibility(VISIBLE);
                mLoading.setVisibility(GONE);
                mBottomContainer.setVisibility(GONE);
                mSeekBar.setProgress(0);
                break;
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                mStartPlay.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_BUFFERED:
                mLoading.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                mThumb.setVisibility(GONE);
                mStartPlay.setVisibility(GONE);
                mLoading.setVisibility(GONE);
                mPlayButton.setImageResource(android.R.drawable.ic_media_pause);
                startProgress();
                break;
            case VideoView.STATE_PAUSED:
                removeCallbacks(mHideBottom);
                mPlayButton.setImageResource(android.R.drawable.ic_media_play);
                mBottomContainer.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_ERROR:
                mLoading.setVisibility(GONE);
                mStartPlay.setVisibility(VISIBLE);
                mBottomContainer.setVisibility(GONE);
                // Errors only show a toast and the start button here; DKPlayer shows an error
                // component with a retry action instead.
                Toast.makeText(getContext(), R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        if (mSeekBar == null || mDragging || mIsLive) return;
        if (duration > 0) {
            mSeekBar.setEnabled(true);
            mSeekBar.setProgress((int) (position * 1.0 / duration * mSeekBar.getMax()));
        } else {
            mSeekBar.setEnabled(false);
        }
        mCurrTime.setText(time(position));
        mTotalTime.setText(time(duration));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mEnableOrientation && mOrientationListener == null) startOrientationListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
    }

    private static String time(long ms) {
        long total = ms / 1000;
        long h = total / 3600;
        long m = total % 3600 / 60;
        long s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
