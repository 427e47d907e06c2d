// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker) BirthdayPicker: a bottom dialog with year/month/day
// wheels covering the last hundred years up to today.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import java.util.Calendar;

public class BirthdayPicker extends ModalDialog {

    /** The wheels. */
    public final DateWheelLayout m;
    /** Told the confirmed date. */
    public OnDatePickedListener n;

    public BirthdayPicker(Activity activity) {
        super(activity);
        m = new DateWheelLayout(activity);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        m.setYearRange(year - 100, year);
        m.setDefaultValue(year, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /** The date shown at first (month 1-12). */
    public void i(int year, int month, int day) {
        m.setDefaultValue(year, month, day);
    }

    @Override
    protected View createBodyView() {
        return m;
    }

    @Override
    protected void onOk() {
        if (n != null) {
            n.onDatePicked(m.getSelectedYear(), m.getSelectedMonth(), m.getSelectedDay());
        }
    }
}
