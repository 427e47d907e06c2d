/*
 * Base RecyclerView adapter for lists that use one item layout; subclasses implement convert to
 * bind an element of mDatas to a RecyclerViewHolder. Each new holder is created from mLayoutId, or
 * from a given layout in setLayoutId. It is then passed to the onViewHolderCreated hook and gets
 * click and long-click listeners unless isEnabled rejects its view type. The listeners read the
 * listener fields when the click happens, so the setters work whether they are called before or
 * after holders exist.
 */
package com.belratro.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 描述：RecyclerView通用适配器
 *
 * @param <T>
 */
public abstract class RecyclerCommonAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public RecyclerCommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    /**
     * 获取加载的数据队列
     *
     * @return
     */
    public List<T> getData() {
        return mDatas;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Same creation path as onCreateViewHolder but with a layout chosen by the caller, so a
     * subclass can inflate a different layout per view type.
     */
    public RecyclerViewHolder setLayoutId(ViewGroup parent, int viewType, int layoutId) {
        RecyclerViewHolder viewHolder = RecyclerViewHolder.createViewHolder(
                mContext, parent, layoutId);
        onViewHolderCreated(viewHolder, viewHolder.getConvertView());
        setListener(parent, viewHolder, viewType);
        return viewHolder;
    }

    /**
     * Hook run once for each new holder, before its listeners are attached; empty by default.
     */
    public void onViewHolderCreated(RecyclerViewHolder holder, View itemView) {

    }

    public void setListener(ViewGroup parent, final RecyclerViewHolder viewHolder, int viewType) {
        // Holders whose view type is disabled get neither a click nor a long-click listener.
        if (!isEnabled(viewType))
            return;
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than when the holder was created,
                    // because a holder is reused for different positions. It is
                    // RecyclerView.NO_POSITION when the holder has no current adapter position.
                    int position = viewHolder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    return mOnItemLongClickListener.onItemLongClick(v, viewHolder, position);
                }
                // With no listener set, the long press is not consumed.
                return false;
            }
        });

    }

    /**
     * Override to return false for view types that should not respond to clicks.
     */
    public boolean isEnabled(int viewType) {
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public abstract void convert(RecyclerViewHolder holder, T t, int position);

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // No null check is needed here: with a null list getItemCount returns 0, so RecyclerView
        // never binds.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerViewHolder viewHolder = RecyclerViewHolder.createViewHolder(
                mContext, parent, mLayoutId);
        onViewHolderCreated(viewHolder, viewHolder.getConvertView());
        setListener(parent, viewHolder, viewType);
        return viewHolder;
    }

}
