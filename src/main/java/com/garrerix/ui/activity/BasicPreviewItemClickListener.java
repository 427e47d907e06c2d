/*
 * Bridges two adapter click interfaces to one BasicPreviewActivity. The two-argument onItemClick
 * from HomeBannerAdapter goes to handleIndexItemClick, and the three-argument one from
 * RecyclerCommonAdapter goes to handleServiceItemClick. The overloads differ only by parameter
 * list, so the same instance can be handed to both adapters.
 */
package com.garrerix.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.adapter.HomeBannerAdapter;
import com.belratro.common.adapter.RecyclerCommonAdapter;

public final class BasicPreviewItemClickListener implements HomeBannerAdapter.OnItemClickListener, RecyclerCommonAdapter.OnItemClickListener {
    public final BasicPreviewActivity activity;

    public BasicPreviewItemClickListener(BasicPreviewActivity basicPreviewActivity) {
        this.activity = basicPreviewActivity;
    }

    @Override // com.garrerix.adapter.HomeBannerAdapter.OnItemClickListener
    public void onItemClick(View view, int i) {
        this.activity.handleIndexItemClick(view, i);
    }

    @Override // com.belratro.common.adapter.RecyclerCommonAdapter.OnItemClickListener
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        this.activity.handleServiceItemClick(view, viewHolder, i);
    }
}
