/*
 * Binds a caller-owned list of items to rows of one vlayout DelegateAdapter section, building each
 * row from one of several layout resources. The constructor stores the given list, not a copy, so
 * the add, remove and clear methods change the caller's list directly. None of these methods calls
 * a notify method, so the view does not learn of the change from this class. Each bind reinstalls
 * the optional click and long-click listeners, then hands the holder, position and item to the
 * subclass's convert. The view type of a row picks which entry of the layout array is inflated.
 */
package com.belratro.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.NoDoubleClickUtils;

import java.util.List;

public abstract class VLayoutCommonMutipartAdapter<T> extends DelegateAdapter.Adapter<VlayoutViewHolder> {
    protected LayoutHelper mLayoutHelper;
    protected Context mContext;
    protected int[] mResLayouts;
    protected List<T> mDatas;

    protected OnItemClickListener<T> mCLickListener;
    protected OnItemLongClickListener<T> mLongListener;

    /**
     * Fails fast with a RuntimeException when the context, list or helper is null, or when the
     * layout array is null or empty, so every later method can index mResLayouts[0] and use mDatas
     * without null checks.
     */
    public VLayoutCommonMutipartAdapter(Context context, int[] itemLayout, List<T> listData, LayoutHelper layoutHelper) {
        if (context == null) throw new RuntimeException("context is null,please check your params !");
        if (listData == null) throw new RuntimeException("listData is null,please check your params !");
        if (layoutHelper == null)
            throw new RuntimeException("layoutHelper is null,please check your params !");
        if (itemLayout == null || itemLayout.length <= 0)
            throw new RuntimeException("itemLayout is null,please check your params !");
        this.mContext = context;
        this.mResLayouts = itemLayout;
        this.mLayoutHelper = layoutHelper;
        this.mDatas = listData;
    }


    public void addItem(T bean) {
        mDatas.add(bean);
    }

    public void addItems(List<T> beans) {
        mDatas.addAll(beans);
    }

    public void clearData() {
        mDatas.clear();
    }

    public List<T> getData() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The base RecyclerView.Adapter returns 0 here, so unless a subclass overrides this, every
        // row is built from mResLayouts[0]; an override must return an index into mResLayouts.
        return super.getItemViewType(position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public void removeItem(int position) {
        // Removes by index, not by value; an index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        mDatas.remove(position);
    }

    public void removeItems(List<T> beans) {
        mDatas.removeAll(beans);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T t);
    }

    public void setItemClickListener(OnItemClickListener<T> cLickListener) {
        this.mCLickListener = cLickListener;
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, int position, T t);
    }

    public void setItemLongClickListener(OnItemLongClickListener<T> longListener) {
        this.mLongListener = longListener;
    }

    @Override
    public void onBindViewHolder(final VlayoutViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (mCLickListener != null) {
            // Set again on every bind, so a recycled view drops the listener from its earlier row;
            // with no click listener set, any listener left from an earlier bind stays on the
            // view.
            holder.getConvertView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    mCLickListener.onItemClick(v, position, mDatas.get(position));
                }
            });
        }
        if (null != mLongListener) {
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true even when the press is debounced still marks the long press
                    // as handled.
                    if (NoDoubleClickUtils.isDoubleClick()) return true;
                    mLongListener.onItemLongClick(v, position, mDatas.get(position));
                    return true;
                }
            });
        }

        convert(holder, position, mDatas.get(position));
    }

    @NonNull
    @Override
    public VlayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is used straight as an array index, so it must lie in 0..mResLayouts.length-1
        // or this throws ArrayIndexOutOfBoundsException.
        return VlayoutViewHolder.createViewHolder(mContext, parent, mResLayouts[viewType]);
    }

    public abstract void convert(VlayoutViewHolder holder, int position, T item);

}
