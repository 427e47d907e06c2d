// Stand-in for com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager (TUIKit): a LinearLayoutManager that survives the adapter changing under a layout pass.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The data changed without a notify; the next notify lays the list out again.
            Log.w("CustomLinearLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }
}
