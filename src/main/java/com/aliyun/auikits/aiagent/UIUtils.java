package com.aliyun.auikits.aiagent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List set-up shared with {@link a_2}.
 */
public final class UIUtils {

    private UIUtils() {
    }

    public static void setLinearLayoutManager(RecyclerView recyclerView) {
        a_2.p(recyclerView);
    }
}
