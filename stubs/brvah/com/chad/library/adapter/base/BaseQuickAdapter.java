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
    public List<T> a;
    /** The RecyclerView this adapter is attached to, or null. */
    public RecyclerView g;

    public BaseQuickAdapter() {
        this(null);
    }

    public BaseQuickAdapter(List<T> data) {
        a = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one item to its holder. */
    public abstract void d(VH holder, T item);

    /** Wraps an item view in a holder. */
    @SuppressWarnings("unchecked")
    public VH f(View view) {
        return (VH) new BaseViewHolder(view);
    }

    /** The view type of the item at position (0 unless overridden). */
    public int g(int position) {
        return 0;
    }

    /** Creates the holder for a view type. */
    public abstract VH m(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return a.size();
    }

    @Override
    public int getItemViewType(int position) {
        return g(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return m(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        d(holder, a.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        g = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        g = null;
    }
}
