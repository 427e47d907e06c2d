/*
 * Builds two TextView options side by side and keeps one boolean, mIsSelect, which is true for the
 * first option and false for the second. showState repaints both options from it, so exactly one
 * looks chosen. A tap goes through select, which updates the flag, repaints and notifies the
 * listener. setUpdateUI changes the choice without notifying.
 */
package com.garrerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belratro.common.utils.SizeUtil;

/**
 * A yes/no choice ("是" / "否") of the change-request form; "否" is chosen at first. The listener
 * hears every change.
 */
public class IsSelectView extends LinearLayout {

    public interface IsSelectListener {
        void selectState(boolean selected);
    }

    private final TextView mYes;
    private final TextView mNo;
    /**
     * Starts false, so the second option is highlighted before any tap or setUpdateUI call.
     */
    private boolean mIsSelect;
    private IsSelectListener mIsSelectListener;

    public IsSelectView(Context context) {
        this(context, null);
    }

    public IsSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mYes = createOption(context, "是");
        mNo = createOption(context, "否");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The right margin applies only to the first option, leaving a 14dp gap between the two.
        params.rightMargin = SizeUtil.dp2px(14f);
        addView(mYes, params);
        addView(mNo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mYes.setOnClickListener(v -> select(true));
        mNo.setOnClickListener(v -> select(false));
        // Paints the initial state; without it, both options would show the plain TextView look
        // until the first change.
        showState();
    }

    private TextView createOption(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int h = SizeUtil.dp2px(14f);
        int v = SizeUtil.dp2px(5f);
        view.setPadding(h, v, h, v);
        return view;
    }

    /**
     * Notifies on every tap, even when the tapped option was already chosen.
     */
    private void select(boolean isSelect) {
        mIsSelect = isSelect;
        showState();
        if (mIsSelectListener != null) {
            mIsSelectListener.selectState(isSelect);
        }
    }

    /**
     * The chosen option gets the 006EDC color and shape, and the other gets the 666666 ones.
     */
    private void showState() {
        int selected = ContextCompat.getColor(getContext(), com.dalrivia.module.ibase.R.color.c_006EDC);
        int normal = ContextCompat.getColor(getContext(), com.dalrivia.module.ibase.R.color.c_666666);
        mYes.setTextColor(mIsSelect ? selected : normal);
        mYes.setBackgroundResource(mIsSelect ? com.garrerix.R.drawable.shape_006edc_3 : com.garrerix.R.drawable.shape_666666_3);
        mNo.setTextColor(mIsSelect ? normal : selected);
        mNo.setBackgroundResource(mIsSelect ? com.garrerix.R.drawable.shape_666666_3 : com.garrerix.R.drawable.shape_006edc_3);
    }

    /** Shows the given choice without telling the listener (the form's initial state). */
    public void setUpdateUI(boolean isSelect) {
        mIsSelect = isSelect;
        showState();
    }

    public boolean getIsSelect() {
        return mIsSelect;
    }

    public void setIsSelectListener(IsSelectListener listener) {
        this.mIsSelectListener = listener;
    }
}
