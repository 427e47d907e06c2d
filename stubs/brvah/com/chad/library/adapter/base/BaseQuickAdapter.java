// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library, CymChad) BaseQuickAdapter: a RecyclerView adapter over a
// data list whose subclasses make the holders and bind each item.
package com.chad.library.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /** The items shown, in order. */
    public List<T> data;
    /** The RecyclerView this adapter is attached to, or null. */
    public RecyclerView recyclerView;

    public BaseQuickAdapter() {
        this(null);
    }

    public BaseQuickAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one item to its holder. */
    public abstract void convert(VH holder, T item);

    /** Wraps an item view in a holder. */
    @SuppressWarnings("unchecked")
    public VH createBaseViewHolder(View view) {
        return (VH) new BaseViewHolder(view);
    }

    /** The view type of the item at position (0 unless overridden). */
    public int getDefItemViewType(int position) {
        return 0;
    }

    /** Creates the holder for a view type. */
    public abstract VH onCreateDefViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
