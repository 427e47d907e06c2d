// Stand-in for com.tencent.liteav.ui.videolayout.TRTCVideoLayout (TUICalling demo): one party's tile of a video call: video area, avatar, name, loading text and volume bar (no media here).
package com.tencent.liteav.ui.videolayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TRTCVideoLayout extends FrameLayout {
    private final FrameLayout videoView;
    private final ImageView headImg;
    private final TextView userNameTv;
    private final TextView loadingTv;
    private final ProgressBar volumeBar;

    public TRTCVideoLayout(Context context) {
        this(context, null);
    }

    public TRTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        videoView = new FrameLayout(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setGravity(Gravity.CENTER);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        headImg = new ImageView(context);
        info.addView(headImg, new LinearLayout.LayoutParams(size, size));
        userNameTv = new TextView(context);
        userNameTv.setTextColor(Color.WHITE);
        info.addView(userNameTv);
        loadingTv = new TextView(context);
        loadingTv.setTextColor(Color.WHITE);
        loadingTv.setText("等待接听…");
        loadingTv.setVisibility(GONE);
        info.addView(loadingTv);
        addView(info, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        volumeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        volumeBar.setMax(100);
        volumeBar.setVisibility(GONE);
        addView(volumeBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public FrameLayout getVideoView() {
        return videoView;
    }

    public ImageView getHeadImg() {
        return headImg;
    }

    public TextView getUserNameTv() {
        return userNameTv;
    }

    public TextView getLoadingTv() {
        return loadingTv;
    }

    /** With video the avatar and name give way to the video area. */
    public void setVideoAvailable(boolean available) {
        headImg.setVisibility(available ? GONE : VISIBLE);
        userNameTv.setVisibility(available ? GONE : VISIBLE);
    }

    public void setAudioVolumeProgress(int progress) {
        volumeBar.setVisibility(progress > 0 ? VISIBLE : GONE);
        volumeBar.setProgress(progress);
    }

    public void startLoading() {
        loadingTv.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        loadingTv.setVisibility(GONE);
    }
}
