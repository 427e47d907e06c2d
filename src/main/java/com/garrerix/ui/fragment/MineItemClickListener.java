/*
 * Adapts RecyclerCommonAdapter item clicks for MineFragment, with kind choosing which static
 * MineFragment handler receives the view, view holder and position unchanged.
 */
package com.garrerix.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.adapter.RecyclerCommonAdapter;

public final /* synthetic */ class MineItemClickListener implements RecyclerCommonAdapter.OnItemClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ MineFragment fragment;

    public /* synthetic */ MineItemClickListener(MineFragment mineFragment, int kind) {
        this.kind = kind;
        this.fragment = mineFragment;
    }

    @Override // com.belratro.common.adapter.RecyclerCommonAdapter.OnItemClickListener
    public final void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        // Kind 0 calls onTabItemClick, 1 onMineItemClick and 2 onTrendsItemClick; any other value,
        // not only 3, falls through to onSettingItemClick.
        switch (this.kind) {
            case 0:
                MineFragment.onTabItemClick(this.fragment, view, viewHolder, i);
                break;
            case 1:
                MineFragment.onMineItemClick(this.fragment, view, viewHolder, i);
                break;
            case 2:
                MineFragment.onTrendsItemClick(this.fragment, view, viewHolder, i);
                break;
            default:
                MineFragment.onSettingItemClick(this.fragment, view, viewHolder, i);
                break;
        }
    }
}
