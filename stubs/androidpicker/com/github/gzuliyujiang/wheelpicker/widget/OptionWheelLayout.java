// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker) OptionWheelLayout: one wheel of options.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.List;

public class OptionWheelLayout extends FrameLayout {

    private final NumberPicker mWheel;
    private final List<Object> mData = new ArrayList<>();

    public OptionWheelLayout(Context context) {
        super(context);
        mWheel = new NumberPicker(context);
        mWheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        mWheel.setWrapSelectorWheel(false);
        addView(mWheel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Only text size and colour are read, and only from Android 10, unlike AndroidPicker's wheels,
     * which take their style on every version.
     */
    public void setStyle(int styleRes) {
        WheelStyle.apply(getContext(), styleRes, mWheel);
    }

    /** The items, shown by TextProvider.provideText() or String.valueOf(). */
    public void setData(List<?> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        String[] texts = new String[Math.max(mData.size(), 1)];
        texts[0] = "";
        for (int index = 0; index < mData.size(); index++) {
            Object item = mData.get(index);
            texts[index] = item instanceof TextProvider ? ((TextProvider) item).provideText() : String.valueOf(item);
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(texts.length - 1);
        mWheel.setDisplayedValues(texts);
    }

    public void setDefaultPosition(int position) {
        mWheel.setValue(Math.max(0, Math.min(position, mWheel.getMaxValue())));
    }

    public int getSelectedPosition() {
        return mWheel.getValue();
    }

    public Object getSelectedItem() {
        int position = mWheel.getValue();
        return position < mData.size() ? mData.get(position) : null;
    }
}
