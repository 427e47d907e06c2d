// Stand-in for Android-PickerView (com.bigkoo.pickerview) TimePickerView: date/time wheels (year to second, as the
// options' type says) kept inside the start/end range, reporting the chosen date.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] mWheels = new WheelView[6];
    /** The lowest value each wheel shows (its item 0). */
    private final int[] mFirst = new int[6];
    private final Calendar mStart;
    private final Calendar mEnd;
    /** The date the wheels show. */
    private final Calendar mDate = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? (Calendar) options.startDate.clone() : calendar(1900, 0, 1, 0, 0, 0);
        mEnd = options.endDate != null ? (Calendar) options.endDate.clone() : calendar(2100, 11, 31, 23, 59, 59);
        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
        for (int index = 0; index < 6; index++) {
            final int wheelIndex = index;
            mWheels[index] = wheel(ids[index]);
            mWheels[index].setVisibility(e.g[index] ? android.view.View.VISIBLE : android.view.View.GONE);
            mWheels[index].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheelChanged(wheelIndex, newVal);
                }
            });
        }
        setDate(options.h != null ? options.h : Calendar.getInstance());
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    @Override
    protected int wheelsId() {
        return R.id.timepicker;
    }

    /** Shows the date (clamped to the range) on the wheels. */
    public void setDate(Calendar date) {
        mDate.setTimeInMillis(date.getTimeInMillis());
        clamp();
        refreshWheels();
    }

    private void clamp() {
        if (mDate.before(mStart)) {
            mDate.setTimeInMillis(mStart.getTimeInMillis());
        } else if (mDate.after(mEnd)) {
            mDate.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    private void onWheelChanged(int index, int item) {
        int field = FIELDS[index];
        int value = mFirst[index] + item + (field == Calendar.MONTH ? -1 : 0);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keep the day inside the new month.
            int day = mDate.get(Calendar.DAY_OF_MONTH);
            mDate.set(Calendar.DAY_OF_MONTH, 1);
            mDate.set(field, value);
            mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mDate.set(field, value);
        }
        clamp();
        refreshWheels();
        if (e.d != null) {
            e.d.onTimeSelectChanged(mDate.getTime());
        }
    }

    /** Sets each wheel's items to the values the range allows for the fields above it, and its position. */
    private void refreshWheels() {
        for (int index = 0; index < 6; index++) {
            int field = FIELDS[index];
            boolean atStart = true;
            boolean atEnd = true;
            for (int above = 0; above < index; above++) {
                atStart &= mDate.get(FIELDS[above]) == mStart.get(FIELDS[above]);
                atEnd &= mDate.get(FIELDS[above]) == mEnd.get(FIELDS[above]);
            }
            int shift = field == Calendar.MONTH ? 1 : 0;
            int low = atStart ? mStart.get(field) : mDate.getActualMinimum(field);
            int high = atEnd ? mEnd.get(field) : mDate.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                low = mStart.get(Calendar.YEAR);
                high = mEnd.get(Calendar.YEAR);
            }
            List<String> items = new ArrayList<>();
            for (int value = low; value <= high; value++) {
                items.add(String.valueOf(value + shift));
            }
            mFirst[index] = low + shift;
            String label = e.labels != null && index < e.labels.length && e.labels[index] != null
                    && !e.labels[index].isEmpty() ? e.labels[index] : null;
            mWheels[index].setItems(items, label);
            mWheels[index].setCurrentItem(mDate.get(field) - low);
        }
    }

    /** Confirms: tells the listener the date on the wheels. */
    public void f() {
        returnData();
    }

    public void returnData() {
        returnSelection();
    }

    @Override
    protected void returnSelection() {
        if (e.b != null) {
            // In this stub the view argument is always null. The library passes the view that was
            // clicked to confirm the choice.
            e.b.onTimeSelect(mDate.getTime(), null);
        }
    }

    /** Shows the picker. */
    public void o() {
        show();
    }
}
