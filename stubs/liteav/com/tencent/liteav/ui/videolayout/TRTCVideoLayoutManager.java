// Stand-in for com.tencent.liteav.ui.videolayout.TRTCVideoLayoutManager (TUICalling demo): the tiles of a video call, one per party, laid out full screen, picture-in-picture or in a grid.
package com.tencent.liteav.ui.videolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class TRTCVideoLayoutManager extends RelativeLayout {
    private final Map<String, TRTCVideoLayout> layouts = new LinkedHashMap<>();
    private String selfUserId;

    public TRTCVideoLayoutManager(Context context) {
        this(context, null);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelfUserId(String userId) {
        selfUserId = userId;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    /** The party's tile, made when missing; null without a user id. */
    public TRTCVideoLayout allocCloudVideoView(String userId) {
        if (userId == null) return null;
        TRTCVideoLayout layout = layouts.get(userId);
        if (layout == null) {
            layout = new TRTCVideoLayout(getContext());
            layouts.put(userId, layout);
            addView(layout);
            initVH();
        }
        return layout;
    }

    public TRTCVideoLayout findCloudViewView(String userId) {
        return userId == null ? null : layouts.get(userId);
    }

    public void recyclerCloudViewView(String userId) {
        TRTCVideoLayout layout = userId == null ? null : layouts.remove(userId);
        if (layout != null) {
            removeView(layout);
            initVH();
        }
    }

    public void hideAllAudioVolumeProgressBar() {
        for (TRTCVideoLayout l : layouts.values()) l.setAudioVolumeProgress(0);
    }

    /** One party: full screen; two: the other full screen, oneself small in a corner; more: a two-column grid. */
    public void initVH() {
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int n = layouts.size();
        int i = 0;
        for (Map.Entry<String, TRTCVideoLayout> e : layouts.entrySet()) {
            LayoutParams lp;
            if (n <= 1 || (n == 2 && !e.getKey().equals(selfUserId))) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else if (n == 2) {
                lp = new LayoutParams(w / 3, w / 3 * 16 / 9);
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(ALIGN_PARENT_END);
                e.getValue().bringToFront();
            } else {
                lp = new LayoutParams(w / 2, w / 2);
                lp.leftMargin = (i % 2) * (w / 2);
                lp.topMargin = (i / 2) * (w / 2);
            }
            e.getValue().setLayoutParams(lp);
            i++;
        }
        requestLayout();
    }
}
