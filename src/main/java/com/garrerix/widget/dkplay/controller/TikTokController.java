/*
 * Video controller that adds an optional loading indicator on top of the base controller. Progress
 * updates and play-state changes are passed on to a LoadingController set through
 * setLoadingController, and startProgress or stopProgress are called as playback starts or goes
 * idle.
 */
package com.garrerix.widget.dkplay.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class TikTokController extends BaseVideoController {

    /**
     * May stay null; every use is guarded, so the controller also works without an indicator.
     */
    protected LoadingController mLoadingController;

    public TikTokController(@NonNull Context context) {
        super(context);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
    }


    @Override
    public void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        // Forwards each progress update after the base class has handled it.
        if (mLoadingController != null) {
            mLoadingController.onProgressChange(duration, position);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The base class handles the state first. Then state 0 hides the indicator and stops
        // progress, states 1 and 6 show it, state 3 starts progress and calls onStartPlay before
        // hiding it, and the other listed states hide it.
        super.onPlayStateChanged(playState);
        switch (playState) {
            case 0:
                if (mLoadingController != null) {
                    mLoadingController.loading(GONE);
                }
                stopProgress();
                break;
            case 1:
            case 6:
                if (mLoadingController != null) {
                    mLoadingController.loading(VISIBLE);
                }
                break;
            case 3:
                startProgress();
                if (mLoadingController != null) {
                    mLoadingController.onStartPlay();
                    mLoadingController.loading(GONE);
                }
                break;
            case 7:
            case 4:
            case -1:
            case 2:
            case 5:
                if (mLoadingController != null) {
                    mLoadingController.loading(GONE);
                }
                break;
        }
    }


    @Override
    public boolean showNetWarning() {
        return false;
    }

    //进入/退出全屏

    public void switchFullScreen() {
        // Public entry point to the inherited toggleFullScreen.
        toggleFullScreen();
    }

    public void setLoadingController(LoadingController loadingController) {
        mLoadingController = loadingController;
    }
}
