/*
 * Row holder for ListView-style adapters. get either inflates a new row and stores the holder as
 * the row view's tag, or takes the holder back from a recycled convertView's tag and updates its
 * position. Child views are looked up once by id and cached, and the setters return the holder so
 * a row can be filled in one chained expression.
 */
package com.belratro.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of AbsCommonAdapter rows (ListView): kept as the row view's tag and reused with it.
 */
public class AbsViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private AbsViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static AbsViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view whose tag is not an AbsViewHolder is not reused: a fresh row is inflated
        // instead and the passed view is dropped.
        if (convertView == null || !(convertView.getTag() instanceof AbsViewHolder)) {
            return new AbsViewHolder(context, parent, layoutId, position);
        }
        AbsViewHolder holder = (AbsViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public int getPosition() {
        return mPosition;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // When an id is missing from the row, null is stored, but the get above treats it as
            // absent, so the lookup repeats on every call and the setters then dereference null.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public AbsViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public AbsViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public AbsViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public AbsViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
