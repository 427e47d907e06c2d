/*
 * Base ListView adapter. Subclasses supply an item layout id and fill each row in convert; this
 * class handles the row count and item lookup. getView obtains a holder from AbsViewHolder.get,
 * passing convertView and the layout id. It then hands the holder and the item at that position to
 * convert and returns the holder's root view.
 */
package com.belratro.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 描述：ListView通用适配器
 *
 * @param <T>
 */
public abstract class AbsCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected final int mItemLayoutId;

    public AbsCommonAdapter(Context context, int layoutItemId, List<T> listData) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mItemLayoutId = layoutItemId;
        this.mDatas = listData;
    }

    public abstract void convert(AbsViewHolder helper, T item, int position);

    private AbsViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return AbsViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }

    @Override
    public int getCount() {
        // Throws if the constructor was given a null list, unlike getItem, which checks for null.
        return mDatas.size();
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
    public T getItem(int position) {

        // Out-of-range positions return null instead of throwing. For example, position 5 in a
        // 5-item list (valid 0..4) gives null, so convert can receive a null item.
        if (mDatas != null
                && (position >= 0 && position <= mDatas.size() - 1))
            return mDatas.get(position);

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AbsViewHolder holder = getViewHolder(position, convertView,
                parent);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

}
