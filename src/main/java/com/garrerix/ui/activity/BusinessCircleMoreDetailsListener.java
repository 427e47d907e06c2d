/*
 * Routes two callbacks of BusinessCircleMoreDetailsActivity through one object. Text sent from
 * CommentInputLayout goes to the static submitComment, and a tap on a list row goes to the static
 * showCommentInput. Both static handlers get the bound activity as their first argument, so one
 * instance can serve the input bar and the list adapter.
 */
package com.garrerix.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.widget.im.CommentInputLayout;
import com.belratro.common.adapter.RecyclerCommonAdapter;

public final class BusinessCircleMoreDetailsListener implements RecyclerCommonAdapter.OnItemClickListener, CommentInputLayout.SendContentListener {
    public final BusinessCircleMoreDetailsActivity activity;

    public BusinessCircleMoreDetailsListener(BusinessCircleMoreDetailsActivity businessCircleMoreDetailsActivity) {
        this.activity = businessCircleMoreDetailsActivity;
    }

    @Override // com.garrerix.widget.im.CommentInputLayout.SendContentListener
    public void onClick(View view, String str) {
        BusinessCircleMoreDetailsActivity.submitComment(this.activity, view, str);
    }

    @Override // com.belratro.common.adapter.RecyclerCommonAdapter.OnItemClickListener
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        BusinessCircleMoreDetailsActivity.showCommentInput(this.activity, view, viewHolder, i);
    }
}
