/*
 * Horizontal single-row list of text options in which one position is highlighted; clicking an
 * option moves the highlight and reports it. setData replaces the options, and the adapter binds
 * each one in the selected or unselected style by comparing its position with mPos. A click
 * updates mPos and mSelectData, rebinds every item, then calls the listener if one is set.
 */
package com.garrerix.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomIsSelectView extends LinearLayout {
    private RecyclerView rv_list;
    private RecyclerCommonAdapter<String> mAdapter;
    /**
     * Highlighted index, starting at 0 so the first option is drawn selected before any click;
     * setData does not reset it.
     */
    private int mPos;
    /**
     * Text of the most recently clicked option; stays null until the first click.
     */
    private String mSelectData;
    private CustomIsSelectListener mCustomIsSelectListener;

    public CustomIsSelectView(Context context) {
        this(context, null);
    }

    public void setCustomIsSelectListener(CustomIsSelectListener customIsSelectListener) {
        mCustomIsSelectListener = customIsSelectListener;
    }

    /**
     * A null list is ignored; otherwise the adapter's list is cleared and refilled in place, and
     * all items are rebound.
     */
    public void setData(List<String> list){
        if(list == null) return;
        mAdapter.getDatas().clear();
        mAdapter.getDatas().addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public CustomIsSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomIsSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_custom_is_select, this);
        rv_list = findViewById(R.id.rv_list);

        // A GridLayoutManager with span count 1 and horizontal orientation lays the options out as
        // one horizontal row.
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false));
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // mAdapter is assigned later in this constructor, but offsets are only requested
                // during layout, after the adapter exists. Every item except the last gets a 14dp
                // right gap, so with three options the gaps follow positions 0 and 1 only.
                int pos = parent.getChildLayoutPosition(view);
                if (pos == mAdapter.getDatas().size() - 1) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, SizeUtil.dp2px(14f), 0);
                }
            }
        });

        mAdapter = new RecyclerCommonAdapter<String>(getContext(), R.layout.item_custom_is_select, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_check, s);
                // position is the index at bind time, and the click lambda below captures that
                // same value.
                if (mPos == position) {
                    holder.setTextColor(R.id.tv_check, ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_006EDC));
                    holder.setBackgroundRes(R.id.tv_check, R.drawable.shape_006edc_3);
                } else {
                    holder.setTextColor(R.id.tv_check, ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_666666));
                    holder.setBackgroundRes(R.id.tv_check, R.drawable.shape_666666_3);
                }

                holder.setOnClickListener(R.id.tv_check, v -> {
                    mPos = position;
                    mSelectData = s;
                    // All items are rebound so the previously highlighted option is redrawn in the
                    // unselected style.
                    notifyDataSetChanged();
                    if(mCustomIsSelectListener != null){
                        mCustomIsSelectListener.onSelect(mPos, mSelectData);
                    }
                });
            }
        };

        rv_list.setAdapter(mAdapter);
    }

    public interface CustomIsSelectListener{
        void onSelect(int position, String selectData);
    }
}
