/*
 * Serves LawWorkOrderActivity as both the list's item click listener and the loading layout's
 * reload listener.
 */
package com.garrerix.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.widget.LoadingLayout;

public final class LawWorkOrderListener implements RecyclerCommonAdapter.OnItemClickListener, LoadingLayout.OnReloadListener {
    public final LawWorkOrderActivity activity;

    public LawWorkOrderListener(LawWorkOrderActivity lawWorkOrderActivity) {
        this.activity = lawWorkOrderActivity;
    }

    @Override // com.belratro.common.adapter.RecyclerCommonAdapter.OnItemClickListener
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        // Only the adapter position is passed on. The clicked view and view holder are dropped, so
        // the activity must find the item in its own data by that index.
        this.activity.onItemClick(i);
    }

    @Override // com.belratro.common.widget.LoadingLayout.OnReloadListener
    public void onReload(View view) {
        this.activity.onReloadClicked(view);
    }
}
