/*
 * Caps the measured width and height of a RecyclerView at sizes read from layout attributes. Every
 * constructor reaches inti, which stores the caps in two fields. onMeasure then rewrites the
 * parent's specs before normal measuring. A cap of zero or less means no limit.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.R;

public class MaxLimitRecyclerView extends RecyclerView {

    /**
     * Cap in pixels. It stays 0, meaning no limit, when the attribute is absent or no attributes
     * are given.
     */
    private int mMaxHeight;
    private int mMaxWidth;

    public MaxLimitRecyclerView(Context context) {
        this(context,null);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inti(attrs);
    }

    private void inti(AttributeSet attr) {
        // Without attributes both caps keep their default 0, so onMeasure leaves the specs alone.
        if (getContext()==null || attr==null){
            return;
        }
        TypedArray array=null;
        try {
            array=getContext().obtainStyledAttributes(attr, R.styleable.MaxLimitRecyclerView);
            if (array.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxHeight)){
                mMaxHeight = array.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_maxHeight,-1);
            }
            if (array.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxWidth)){
                mMaxWidth = array.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_maxWidth,-1);
            }
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            if (array!=null){
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                array.recycle();
            }
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // A positive max turns the incoming spec into AT_MOST the max, or the parent's size where
        // that is smaller; otherwise the parent's spec is used unchanged.
        if (mMaxWidth > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                    ? mMaxWidth : Math.min(mMaxWidth, MeasureSpec.getSize(widthSpec)), MeasureSpec.AT_MOST);
        }
        if (mMaxHeight > 0) {
            // With a 300px cap, an EXACTLY 500 parent gives AT_MOST 300, an AT_MOST 200 parent
            // gives AT_MOST 200, and an UNSPECIFIED parent gives AT_MOST 300.
            heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                    ? mMaxHeight : Math.min(mMaxHeight, MeasureSpec.getSize(heightSpec)), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
