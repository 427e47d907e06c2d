package com.aliyun.auikits.aicall.base.card;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class CardListAdapter$4 implements Runnable {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final int position;

    public CardListAdapter$4(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        int position = this.position;
        // List 1000 px and item 300 px give offset 700, putting the item's bottom at the list's
        // bottom; a taller item gives a negative offset.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null && holder.itemView != null) {
            // align the bottom of the item with the bottom of the list
            int offset = recyclerView.getHeight() - holder.itemView.getHeight();
            // The cast throws ClassCastException for other layout managers; the layout-change path
            // does not check first.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, offset);
        } else {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
                return;
            }
            // The item is not laid out yet, so jump there first and align it after the next
            // layout pass.
            recyclerView.scrollToPosition(position);
            recyclerView.post(new CardListAdapter$4(recyclerView, position));
        }
    }
}
