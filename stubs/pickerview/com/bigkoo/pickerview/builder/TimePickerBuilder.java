// Stand-in for Android-PickerView (com.bigkoo.pickerview) TimePickerBuilder: collects the options of a time picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerBuilder {

    /** The options being collected. */
    public final PickerOptions a;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        a = new PickerOptions(PickerOptions.TYPE_PICKER_TIME, context);
        a.b = listener;
    }

    /** Builds the picker. */
    public TimePickerView a() {
        return new TimePickerView(a);
    }

    public TimePickerView build() {
        return a();
    }

    /** No unit labels after the wheel values. */
    public TimePickerBuilder b() {
        return setLabel("", "", "", "", "", "");
    }

    /** The range the wheels keep within. */
    public TimePickerBuilder c(Calendar startDate, Calendar endDate) {
        return setRangDate(startDate, endDate);
    }

    /** Wheels stop at both ends instead of wrapping round. */
    public TimePickerBuilder d() {
        a.cyclic = false;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        a.startDate = startDate;
        a.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        a.h = date;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        a.g = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        a.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        a.J = isCenterLabel;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSizeContent) {
        a.x = textSizeContent;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        a.v = text;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        a.textColorCancel = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        a.textColorConfirm = color;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        a.A = color;
        return this;
    }

    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        a.dividerType = dividerType;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        a.s = res;
        a.e = listener;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        a.t = decorView;
        return this;
    }
}
