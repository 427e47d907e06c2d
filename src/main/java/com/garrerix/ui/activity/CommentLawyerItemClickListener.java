/*
 * Passes a star tap from a rating row's adapter to the activity's static forwarder for that row,
 * chosen by a row number fixed at construction.
 */
package com.garrerix.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.adapter.RecyclerCommonAdapter;

/**
 * Routes star clicks to a rating row: 0 manner, 1 speed, 2 major.
 */
public class CommentLawyerItemClickListener implements RecyclerCommonAdapter.OnItemClickListener {

    private final CommentLawyerActivity activity;
    /**
     * Row number set in the constructor; initView passes 0, 1 or 2.
     */
    private final int kind;

    public CommentLawyerItemClickListener(CommentLawyerActivity activity, int i) {
        this.activity = activity;
        kind = i;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Any value other than 0 or 1 goes to the major row.
        if (kind == 0) {
            CommentLawyerActivity.onMannerItemClick(activity, view, holder, position);
        } else if (kind == 1) {
            CommentLawyerActivity.onSpeedItemClick(activity, view, holder, position);
        } else {
            CommentLawyerActivity.onMajorItemClick(activity, view, holder, position);
        }
    }
}
