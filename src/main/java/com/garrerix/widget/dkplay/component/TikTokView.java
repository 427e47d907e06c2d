/*
 * Tap overlay for a video player: it inflates a thumbnail and a play button, turns taps on the
 * view into play toggles or a DoubleClick callback, and shows or hides the thumbnail and button as
 * the player reports state changes. A ControlWrapper must be handed in through attach before any
 * tap, button press or setIsPlay call, because every one of those handlers uses it. Taps are
 * counted in clickCount and resolved later by a delayed task on a main-thread Handler. setIsPlay
 * stores a flag that onPlayStateChanged reads when playback starts.
 */
package com.garrerix.widget.dkplay.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.R;
import com.garrerix.widget.dkplay.controller.DoubleClick;
import com.belratro.common.listener.NoDoubleClickListener;

/**
 * 播放器故事板控制器
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    /**
     * Set only by attach and null until then.
     */
    private ControlWrapper mControlWrapper;
    /**
     * Optional: while it is null, tap groups that would go to it are dropped.
     */
    private DoubleClick mDoubleClick;

    /**
     * Number of taps seen since the last resolved group; the delayed task resets it to zero.
     */
    private int clickCount = 0;
    /**
     * When true, the play button stays visible during playback instead of being hidden.
     */
    private boolean mIsPlay = false;
    private ImageView mPlayBtn;
    private ImageView thumb;

    /**
     * Each view has its own Handler on the main looper, so removeCallbacksAndMessages(null) clears
     * only this view's pending tap tasks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public TikTokView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        thumb=findViewById(R.id.iv_thumb);
        mPlayBtn=findViewById(R.id.play_btn);
        // Button taps toggle playback directly and skip the tap counting below.
        mPlayBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mControlWrapper.togglePlay();
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap posts its own 500 ms task, and the first task to fire sees every tap
                // made within 500 ms of the first one. For example, taps at 0 and 200 ms give
                // clickCount 2 when the 500 ms task runs, and the task queued for 700 ms is then
                // removed.
                clickCount++;
                // 延迟统计点击次数，区分单击与多次点击
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The mapping is reversed in full screen: one tap goes to mDoubleClick
                        // with 1 and several taps toggle playback. Outside full screen, one tap
                        // toggles playback and several taps go to mDoubleClick with the count.
                        if (mControlWrapper.isFullScreen()) {
                            if (clickCount == 1) {
                                if (mDoubleClick != null) {
                                    mDoubleClick.onDoubleClick(clickCount);
                                }
                            } else {
                                mControlWrapper.togglePlay();
                            }
                        } else {
                            if (clickCount == 1) {
                                mControlWrapper.togglePlay();
                            } else {
                                if (mDoubleClick != null) {
                                    mDoubleClick.onDoubleClick(clickCount);
                                }
                            }
                        }
                        // Resetting the count and removing this group's later tasks closes the
                        // group, so the next tap starts a fresh 500 ms window.
                        clickCount = 0;
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }, 500);


            }
        });
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Repeats the one-argument constructor's setup, so a change to the tap handling has to be made
     * in all three constructors.
     */
    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        thumb=findViewById(R.id.iv_thumb);
        mPlayBtn=findViewById(R.id.play_btn);
        mPlayBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mControlWrapper.togglePlay();
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
                // 延迟统计点击次数，区分单击与多次点击
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mControlWrapper.isFullScreen()) {
                            if (clickCount == 1) {
                                if (mDoubleClick != null) {
                                    mDoubleClick.onDoubleClick(clickCount);
                                }
                            } else {
                                mControlWrapper.togglePlay();
                            }
                        } else {
                            if (clickCount == 1) {
                                mControlWrapper.togglePlay();
                            } else {
                                if (mDoubleClick != null) {
                                    mDoubleClick.onDoubleClick(clickCount);
                                }
                            }
                        }
                        clickCount = 0;
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }, 500);


            }
        });
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Same setup again, for the style-attribute constructor.
     */
    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        thumb=findViewById(R.id.iv_thumb);
        mPlayBtn=findViewById(R.id.play_btn);
        mPlayBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mControlWrapper.togglePlay();
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
                // 延迟统计点击次数，区分单击与多次点击
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mControlWrapper.isFullScreen()) {
                            if (clickCount == 1) {
                                if (mDoubleClick != null) {
                                    mDoubleClick.onDoubleClick(clickCount);
                                }
                            } else {
                                mControlWrapper.togglePlay();
                            }
                        } else {
                            if (clickCount == 1) {
                                mControlWrapper.togglePlay();
                            } else {
                                if (mDoubleClick != null) {
                                    mDoubleClick.onDoubleClick(clickCount);
                                }
                            }
                        }
                        clickCount = 0;
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }, 500);


            }
        });
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    private int mStartX;
    private int mStartY;
    private int mScaledTouchSlop;

    /**
     * Must run before the first tap, button press or setIsPlay call.
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    /**
     * Cases follow the state names in the log lines, and any other state is ignored. Idle shows
     * the thumbnail and paused or playing hide it. Playing marks the button selected and hides it
     * unless mIsPlay is set, paused unselects the button and shows it, and error shows a short
     * toast.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case 0:
                LoggerUtil.i("fbw","STATE_IDLE " + hashCode());
                thumb.setVisibility(VISIBLE);
                break;
            case 3:
                mPlayBtn.setSelected(true);
                LoggerUtil.i("fbw","STATE_PLAYING " + hashCode());
                thumb.setVisibility(GONE);
                if(!mIsPlay){
                    mPlayBtn.setVisibility(GONE);
                }

                break;
            case 4:
                mPlayBtn.setSelected(false);
                LoggerUtil.i("fbw","STATE_PAUSED " + hashCode());
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(VISIBLE);
                break;
            case 2:
                LoggerUtil.i("fbw","STATE_PREPARED " + hashCode());
                break;
            case -1:
                LoggerUtil.i("fbw","STATE_ERROR " + hashCode());
                Toast.makeText(getContext(), com.dueeeke.videocontroller.R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }


    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    /**
     * Replaces any earlier receiver; passing null turns the grouped-tap callbacks off.
     */
    public void setDoubleClick(DoubleClick doubleClick) {
        mDoubleClick = doubleClick;
    }

    /**
     * True shows the button at once. False hides it only if the player is playing right now, so a
     * paused player keeps its visible button.
     */
    public void setIsPlay(boolean isPlay) {
        mIsPlay = isPlay;
        if(!mIsPlay){
            if(mControlWrapper.isPlaying()){
                mPlayBtn.setVisibility(GONE);
            }
        }else{
            mPlayBtn.setVisibility(VISIBLE);
        }
    }
}
