/*
 * Opens one of three lazily built pickers, chosen by type, for the activity passed in. Type 0
 * shows the rescind-reason popup of RescindContractActivity, type 1 the rescind date picker of the
 * same activity, and any other value the date picker of NewSignJoinActivity. Each popup or picker
 * is created on the first call, stored on the activity and reused, so later calls only show it
 * again; the listeners it installs write results back into that activity.
 */
package com.jalriren.company.ui;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.garrerix.entity.PublicTypeEntity;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.widget.PublicTypePopup;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.jvm.functions.Function0;

/**
 * As a Kotlin Function0 it can be held as a no-argument callback; invoke works only through side
 * effects and returns null.
 */
public final class PickerInvoker implements Function0 {

    public final int type;
    public final BaseMvpActivity activity;

    public PickerInvoker(BaseMvpActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The cast in each branch must match the activity's class; pairing a type with the wrong
        // activity throws ClassCastException.
        switch (type) {
            case 0: {
                RescindContractActivity rescindActivity = (RescindContractActivity) activity;
                if (rescindActivity.mReasonPopup == null) {
                    rescindActivity.mReasonPopup = new PublicTypePopup(rescindActivity, "解约原因", new RescindContractListener(rescindActivity));
                    // Each entry pairs an id with a title, but RescindContractListener.onItemClick
                    // shows only the title and keeps no id.
                    ArrayList<PublicTypeEntity> typeEntityList = new ArrayList<>();
                    typeEntityList.add(new PublicTypeEntity("7", "条款内容有误"));
                    typeEntityList.add(new PublicTypeEntity("6", "签约人信息错误"));
                    typeEntityList.add(new PublicTypeEntity("1", "合作终止"));
                    typeEntityList.add(new PublicTypeEntity("8", "其他"));
                    rescindActivity.mReasonPopup.setData(typeEntityList);

                }
                // Showing only when not already showing avoids a second showPopupWindow on a
                // repeated tap.
                if (!rescindActivity.mReasonPopup.isShowing()) {
                    rescindActivity.mReasonPopup.showPopupWindow();
                }
                return null;
            }
            case 1: {
                RescindContractActivity rescindActivity = (RescindContractActivity) activity;
                // selectedDate and startDate both hold the current moment; the range runs from now
                // to 1 January of TimeChangeUtils.getYear() + 50, since Calendar month 0 is
                // January.
                Calendar selectedDate = Calendar.getInstance();
                //系统当前时间
                Calendar startDate = Calendar.getInstance();
                //结束时间
                Calendar endDate = Calendar.getInstance();
                endDate.set(TimeChangeUtils.getYear() + 50, 0, 1);

                //时间选择器
                if (rescindActivity.mTimePicker == null) {
                    // The builder's listener and the second one created below are separate
                    // RescindContractListener instances wrapping the same activity, so either
                    // routes results to the same fields.
                    TimePickerBuilder builder = new TimePickerBuilder(rescindActivity, new RescindContractListener(rescindActivity));
                    // All settings are written to builder.mPickerOptions before build(), so they
                    // are in place when the picker is created.
                    PickerOptions options = builder.mPickerOptions;
                    options.h = selectedDate;
                    options.B = ContextCompat.getColor(rescindActivity, com.dalrivia.module.ibase.R.color.c_00000000);
                    options.w = ContextCompat.getColor(rescindActivity, com.dalrivia.module.ibase.R.color.c_00000000);
                    builder.setRangDate(startDate, endDate);
                    options.z = Color.BLACK;
                    int layoutRes = com.belratro.common.R.layout.pickerview_thress_year_time;
                    RescindContractListener layoutListener = new RescindContractListener(rescindActivity);
                    options.s = layoutRes;
                    options.e = layoutListener;
                    options.x = 20;
                    options.g = new boolean[]{true, true, true, false, false, false};
                    builder.b();
                    options.D = 2.0F;
                    options.I = 5;
                    options.J = false;
                    options.y = ContextCompat.getColor(rescindActivity, com.dalrivia.module.ibase.R.color.c_999999);
                    options.A = ContextCompat.getColor(rescindActivity, com.dalrivia.module.ibase.R.color.c_F2F9FF);
                    options.B = ContextCompat.getColor(rescindActivity, com.dalrivia.module.ibase.R.color.c_00000000);
                    builder.d();
                    options.t = (ViewGroup) rescindActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                    rescindActivity.mTimePicker = builder.build();
                }
                rescindActivity.mTimePicker.e();
                return null;
            }
            default: {
                NewSignJoinActivity joinActivity = (NewSignJoinActivity) activity;
                Calendar selectedDate = Calendar.getInstance();
                // getMonth() - 1 is passed because Calendar months are zero-based; the range then
                // runs from today to the same day one year later, so no earlier date can be
                // picked.
                selectedDate.set(TimeChangeUtils.getYear(), TimeChangeUtils.getMonth() - 1, TimeChangeUtils.getDate());
                //结束时间
                Calendar endDate = Calendar.getInstance();
                endDate.set(TimeChangeUtils.getYear() + 1, TimeChangeUtils.getMonth() - 1, TimeChangeUtils.getDate());

                //时间选择器
                if (joinActivity.timePicker == null) {
                    TimePickerBuilder builder = new TimePickerBuilder(joinActivity, new NewSignJoinListener(joinActivity));
                    PickerOptions options = builder.mPickerOptions;
                    options.h = selectedDate;
                    options.B = ContextCompat.getColor(joinActivity, com.dalrivia.module.ibase.R.color.c_00000000);
                    options.w = ContextCompat.getColor(joinActivity, com.dalrivia.module.ibase.R.color.c_00000000);
                    builder.setRangDate(selectedDate, endDate);
                    options.z = Color.BLACK;
                    int layoutRes = com.belratro.common.R.layout.pickerview_thress_year_time;
                    NewSignJoinListener layoutListener = new NewSignJoinListener(joinActivity);
                    options.s = layoutRes;
                    options.e = layoutListener;
                    options.x = 20;
                    options.g = new boolean[]{true, true, true, false, false, false};
                    builder.b();
                    options.D = 2.0F;
                    options.I = 5;
                    options.J = false;
                    options.y = ContextCompat.getColor(joinActivity, com.dalrivia.module.ibase.R.color.c_999999);
                    options.A = ContextCompat.getColor(joinActivity, com.dalrivia.module.ibase.R.color.c_F2F9FF);
                    options.B = ContextCompat.getColor(joinActivity, com.dalrivia.module.ibase.R.color.c_00000000);
                    builder.d();
                    options.t = (ViewGroup) joinActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                    joinActivity.timePicker = builder.build();
                }
                joinActivity.timePicker.e();
                return null;
            }
        }
    }
}
