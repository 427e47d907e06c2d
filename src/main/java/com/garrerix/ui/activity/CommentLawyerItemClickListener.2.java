package com.garrerix.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.adapter.RecyclerCommonAdapter;

// Forwards list item clicks to the CommentLawyerActivity handler selected by kind.
public final class CommentLawyerItemClickListener implements RecyclerCommonAdapter.OnItemClickListener {
    public final int kind;
    public final CommentLawyerActivity activity;

    public CommentLawyerItemClickListener(CommentLawyerActivity commentLawyerActivity, int i) {
        this.kind = i;
        this.activity = commentLawyerActivity;
    }

    @Override // com.belratro.common.adapter.RecyclerCommonAdapter.OnItemClickListener
    public final void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        // Kind 0 goes to manner, 1 to speed, and any other value to major. Each of the three lists
        // must get its own kind, or its clicks reach another list's handler.
        switch (this.kind) {
            case 0:
                CommentLawyerActivity.onMannerItemClick(this.activity, view, viewHolder, i);
                return;
            case 1:
                CommentLawyerActivity.onSpeedItemClick(this.activity, view, viewHolder, i);
                return;
            default:
                CommentLawyerActivity.onMajorItemClick(this.activity, view, viewHolder, i);
                return;
        }
    }
}
