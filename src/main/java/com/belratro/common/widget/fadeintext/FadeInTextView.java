/*
 * Fades text set through setText(String) into view. Any running alpha animation is stopped, the
 * text is set, alpha drops to 0 and then animates back to 1 over FADE_DURATION ms. Only this
 * String overload fades; a CharSequence argument reaches TextView's own setText and shows at once.
 */
package com.belratro.common.widget.fadeintext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose new text fades in.
 */
public class FadeInTextView extends AppCompatTextView {
    private static final long FADE_DURATION = 500;

    public FadeInTextView(Context context) {
        super(context);
    }

    public FadeInTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeInTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the text, fading it in from transparent.
     */
    public FadeInTextView setText(String text) {
        animate().cancel();
        super.setText(text);
        setAlpha(0f);
        animate().alpha(1f).setDuration(FADE_DURATION).start();
        return this;
    }
}
