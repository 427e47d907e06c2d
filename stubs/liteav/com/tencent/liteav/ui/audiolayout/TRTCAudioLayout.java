// Stand-in for com.tencent.liteav.ui.audiolayout.TRTCAudioLayout (TUICalling demo): one party of a voice call: avatar, name, a line of text and a volume bar.
package com.tencent.liteav.ui.audiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TRTCAudioLayout extends LinearLayout {
    private final ImageView imageView;
    private final TextView nameTv;
    private final TextView descTv;
    private final TextView loadingTv;
    private final ProgressBar volumeBar;

    public TRTCAudioLayout(Context context) {
        this(context, null);
    }

    public TRTCAudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(size, size));
        nameTv = new TextView(context);
        addView(nameTv);
        descTv = new TextView(context);
        addView(descTv);
        loadingTv = new TextView(context);
        loadingTv.setText("等待接听…");
        loadingTv.setVisibility(GONE);
        addView(loadingTv);
        volumeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        volumeBar.setMax(100);
        addView(volumeBar, new LayoutParams(size, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the party's name. */
    public void setUserId(String name) {
        nameTv.setText(name);
    }

    public void setDescTv(String text) {
        descTv.setText(text);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setAudioVolume(int volume) {
        volumeBar.setProgress(volume);
    }

    public void startLoading() {
        loadingTv.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        loadingTv.setVisibility(GONE);
    }
}
