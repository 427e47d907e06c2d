/*
 * Adapts a ServiceWorkerListActivity to the list item-click and reload listener interfaces,
 * passing each callback's arguments unchanged to the activity's matching method.
 */
package com.garrerix.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.widget.LoadingLayout;

public final class ServiceWorkerListListener implements
        RecyclerCommonAdapter.OnItemClickListener,
        LoadingLayout.OnReloadListener {

    /**
     * Held for the listener's lifetime; every callback is delivered to this instance.
     */
    public final ServiceWorkerListActivity activity;

    public ServiceWorkerListListener(ServiceWorkerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        activity.onItemClick(view, holder, position);
    }

    @Override
    public void onReload(View view) {
        activity.onReloadClick(view);
    }
}
