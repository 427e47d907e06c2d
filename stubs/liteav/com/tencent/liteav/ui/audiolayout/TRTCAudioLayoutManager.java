// Stand-in for com.tencent.liteav.ui.audiolayout.TRTCAudioLayoutManager (TUICalling demo): the parties of a voice call side by side, one TRTCAudioLayout each.
package com.tencent.liteav.ui.audiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class TRTCAudioLayoutManager extends LinearLayout {
    private final Map<String, TRTCAudioLayout> layouts = new HashMap<>();

    public TRTCAudioLayoutManager(Context context) {
        this(context, null);
    }

    public TRTCAudioLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** The party's view, made when missing; null without a user id. */
    public TRTCAudioLayout allocAudioCallLayout(String userId) {
        if (userId == null) return null;
        TRTCAudioLayout layout = layouts.get(userId);
        if (layout == null) {
            layout = new TRTCAudioLayout(getContext());
            layouts.put(userId, layout);
            addView(layout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return layout;
    }

    public TRTCAudioLayout findAudioCallLayout(String userId) {
        return userId == null ? null : layouts.get(userId);
    }

    public void recyclerAudioCallLayout(String userId) {
        TRTCAudioLayout layout = userId == null ? null : layouts.remove(userId);
        if (layout != null) removeView(layout);
    }
}
