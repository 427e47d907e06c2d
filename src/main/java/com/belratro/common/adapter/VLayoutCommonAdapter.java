/*
 * Base adapter for one section of a vlayout DelegateAdapter. It pairs a list of items and one item
 * layout with the LayoutHelper that arranges the section. The constructor rejects a null context,
 * list or helper and a zero layout id, so later methods use mDatas without null checks. Subclasses
 * bind rows in convert, and onBindViewHolder first attaches click and long-click listeners when
 * they are set. The add, remove and clear methods change only the list; the view shows the change
 * after a notify call.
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

public abstract class VLayoutCommonAdapter<T> extends DelegateAdapter.Adapter<VlayoutViewHolder> {
    private Context mContext;
    private int mResLayout;
    private List<T> mDatas;
    private OnItemClickListener<T> mCLickListener;
    private OnItemLongClickListener<T> mLongListener;

    private LayoutHelper mLayoutHelper;

    public VLayoutCommonAdapter(Context context, int layoutId, List<T> datas, LayoutHelper helper) {
        if (context == null) {
            throw new RuntimeException("context is null,please check your params !");
        }
        if (datas == null) {
            throw new RuntimeException("listData is null,please check your params !");
        }
        if (helper == null) {
            throw new RuntimeException("layoutHelper is null,please check your params !");
        }
        // 0 is not a valid resource id, so it is treated as a missing layout.
        if (layoutId == 0) {
            throw new RuntimeException("itemLayout is null,please check your params !");
        }

        mContext = context;
        mResLayout = layoutId;
        mLayoutHelper = helper;
        mDatas = datas;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T t);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, int position, T t);
    }

    public void addItem(T t) {
        mDatas.add(t);
    }

    public void addItems(List<T> datas) {
        mDatas.addAll(datas);
    }

    public void clearData(){
        mDatas.clear();
    }

    public abstract void convert(VlayoutViewHolder holder, int position, T t);

    public List<T> getData() {
        return mDatas;
    }

    public int getItemCount() {
        return mDatas.size();
    }

    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * DelegateAdapter asks for this to lay out the section; the same helper instance is returned
     * on every call.
     */
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }


    /**
     * Listeners are attached during binding, so a listener set later applies only to rows bound
     * after that.
     */
    public void onBindViewHolder(VlayoutViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (mCLickListener != null) {
            holder.getConvertView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // The position is the one captured when the row was bound, and the item is
                    // read from mDatas at click time.
                    mCLickListener.onItemClick(view, position, mDatas.get(position));
                }
            });
        }

        if (mLongListener != null) {
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Long presses that NoDoubleClickUtils reports as repeated are consumed
                    // without calling the listener.
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return true;
                    } else {
                        mLongListener.onItemLongClick(view, position, mDatas.get(position));
                        // The long press is always consumed, so no click follows it.
                        return true;
                    }
                }
            });
        }
        convert(holder, position, mDatas.get(position));
    }


    @NonNull
    public VlayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return VlayoutViewHolder.createViewHolder(
                mContext, parent, mResLayout);
    }

    public void removeItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..size-1.
        mDatas.remove(position);
    }

    public void removeItems(List<T> datas) {
        // List.removeAll deletes every element equal to any element of datas, including
        // duplicates.
        mDatas.removeAll(datas);
    }

    public void setItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mCLickListener = onItemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.mLongListener = onItemLongClickListener;
    }
}
