/*
 * Turns press-and-hold on a text field into voice-recording events for a VoiceInputListener.
 * ACTION_DOWN schedules longPressRunnable 200 ms ahead to report onRecordStart. Moves toggle a
 * cancel zone based on the finger's offset from the view centre. Release or cancel removes the
 * pending start and reports onRecordEnd, saying whether the finger was in that zone. isTouching,
 * isInCancelZone and startY carry one press's state between events, and setEnabled copies the
 * view's enabled flag into the field the touch handler reads.
 */
package com.aliyun.auikits.aicall.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 语音输入按钮，主要作用在于通过touch事件判断用户语音交互需求
 * 包括进入语音输入，发送语音，取消语音输入状态3种状态，通过EditText文本显示是-需要显示的
 */
public class VoiceInputEditText extends EditText {

    /**
     * Stays true from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, so a press begun while enabled
     * still finishes after setEnabled(false).
     */
    public boolean isTouching = false;
    public boolean isInCancelZone = false;
    /**
     * Offset of the previous ACTION_MOVE from the view centre, not of the touch-down point; reset
     * to 0 on each press.
     */
    public float startY = 0;
    public boolean enabled = true;
    public VoiceInputListener listener;

    public interface VoiceInputListener {
        void onRecordStart();
        void onRecordEnd(boolean cancelled);
        void onCancelZoneEntered();
        void onCancelZoneExited();
    }

    public VoiceInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // While disabled every new touch is still consumed, so no listener callback fires and the
        // field gets no default touch handling. A press already under way still completes.
        if (!enabled && !isTouching) return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                isInCancelZone = false;
                startY = 0;
                // A press released before 200 ms removes this runnable, so onRecordStart never
                // fires for it, yet the release still reports onRecordEnd.
                postDelayed(longPressRunnable, 200);
                return true;

            case MotionEvent.ACTION_MOVE:
                if (isTouching) {
                    // Offset from the vertical centre, negative above it; in a 100 px tall field,
                    // y = -60 gives -110 and enters the cancel zone.
                    float currentY = event.getY() - getHeight() / 2;
                    if (!isInCancelZone && currentY < -100) {
                        if (listener != null) listener.onCancelZoneEntered();
                        isInCancelZone = true;
                    } else if (isInCancelZone && currentY > startY && currentY > 0 && currentY < 100) {
                        if (listener != null) listener.onCancelZoneExited();
                        isInCancelZone = false;
                    }
                    startY = currentY;
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isTouching) {
                    isTouching = false;
                    removeCallbacks(longPressRunnable);
                    if (listener != null) listener.onRecordEnd(isInCancelZone);
                }
                return true;
        }
        return true;
    }

    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public final void run() {
            if (listener != null) listener.onRecordStart();
        }
    };

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    public void setVoiceInputListener(VoiceInputListener listener) {
        this.listener = listener;
    }
}
