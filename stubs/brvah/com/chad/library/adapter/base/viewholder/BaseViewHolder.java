// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library, CymChad) BaseViewHolder: a RecyclerView holder for one item view.
package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
