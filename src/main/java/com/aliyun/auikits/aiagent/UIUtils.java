/*
 * Exposes the CommonCalls vertical list layout under another name; the single method forwards
 * unchanged.
 */
package com.aliyun.auikits.aiagent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List set-up shared with {@link CommonCalls}.
 */
public final class UIUtils {

    private UIUtils() {
    }

    public static void setLinearLayoutManager(RecyclerView recyclerView) {
        CommonCalls.setVerticalLayout(recyclerView);
    }
}
