// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker) DateWheelLayout: year, month and day wheels kept
// to real dates inside a range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {

    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private boolean mResetWhenLinkage = true;

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mYear = wheel(context, "年");
        mMonth = wheel(context, "月");
        mDay = wheel(context, "日");
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        NumberPicker.OnValueChangeListener linkage = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mResetWhenLinkage) {
                    if (picker == mYear) {
                        mMonth.setValue(1);
                    }
                    mDay.setValue(1);
                }
                updateDays();
            }
        };
        mYear.setOnValueChangedListener(linkage);
        mMonth.setOnValueChangedListener(linkage);
    }

    private NumberPicker wheel(Context context, final String unit) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + unit;
            }
        });
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /**
     * Only text size and colour are read, and only from Android 10, unlike AndroidPicker's wheels,
     * which take their style on every version.
     */
    public void setStyle(int styleRes) {
        WheelStyle.apply(getContext(), styleRes, mYear, mMonth, mDay);
    }

    /** false: turning the year or month keeps the other wheels where they are instead of going back to the first item. */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        mResetWhenLinkage = resetWhenLinkage;
    }

    /**
     * Only the years are bounded here, so in the last year every month and day can still be
     * picked, unlike AndroidPicker, whose date range also bounds months and days.
     */
    public void setYearRange(int startYear, int endYear) {
        mYear.setMinValue(startYear);
        mYear.setMaxValue(endYear);
    }

    /** Shows the date (month 1-12). */
    public void setDefaultValue(int year, int month, int day) {
        mYear.setValue(year);
        mMonth.setValue(month);
        updateDays();
        mDay.setValue(day);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDay.setMinValue(1);
        mDay.setMaxValue(days);
    }

    public int getSelectedYear() {
        return mYear.getValue();
    }

    public int getSelectedMonth() {
        return mMonth.getValue();
    }

    public int getSelectedDay() {
        return mDay.getValue();
    }
}
