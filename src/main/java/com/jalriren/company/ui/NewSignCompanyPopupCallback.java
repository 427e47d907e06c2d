/*
 * Drives the choosers of NewSignCompanyActivity, one action per type: 0 shows typePopup with eight
 * entries, 1 calls requestDeptInfoList, 2 shows departmentPopup with seven entries, 3 shows a date
 * picker, and any other value shows statusPopup with four entries. Each popup and the picker are
 * built on first use, cached on the activity and reused. Each reports back through a
 * NewSignCompanyListener whose type marks the source: 1 for typePopup, 3 for departmentPopup, 2
 * for statusPopup and 4 for the picker's date.
 */
package com.jalriren.company.ui;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.garrerix.entity.PublicTypeEntity;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.widget.PublicTypePopup;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.jvm.functions.Function0;

public final class NewSignCompanyPopupCallback implements Function0 {
    public final int type;
    public final NewSignCompanyActivity activity;

    public NewSignCompanyPopupCallback(NewSignCompanyActivity newSignCompanyActivity, int i) {
        this.type = i;
        this.activity = newSignCompanyActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Branches 0 and 2 and the default check isShowing before showing, so a second tap while a
        // popup is open does nothing.
        switch (this.type) {
            case 0:
                // Entry ids do not follow list order (7, 6, 1, 8, 2, 5, 4, 3), so a selection's
                // position and id differ. The first entry, at position 0, has id 7.
                if (activity.typePopup == null) {
                    activity.typePopup = new PublicTypePopup(activity, "\u7b7e\u7f72\u7c7b\u578b", new NewSignCompanyListener(activity, 1));
                    ArrayList<PublicTypeEntity> list = new ArrayList<>();
                    list.add(new PublicTypeEntity("7", "offer\u7b7e\u7f72"));
                    list.add(new PublicTypeEntity("6", "\u80cc\u8c03\u6388\u6743"));
                    list.add(new PublicTypeEntity("1", "\u5165\u804c\u7b7e\u7f72"));
                    list.add(new PublicTypeEntity("8", "\u5230\u671f\u7eed\u7b7e"));
                    list.add(new PublicTypeEntity("2", "\u89c4\u7ae0\u5236\u5ea6\u7b7e\u7f72"));
                    list.add(new PublicTypeEntity("5", "\u8c03\u5c97\u7b7e\u7f72"));
                    list.add(new PublicTypeEntity("4", "\u79bb\u804c\u7b7e\u7f72"));
                    list.add(new PublicTypeEntity("3", "\u81ea\u5b9a\u4e49\u7b7e\u7f72"));
                    activity.typePopup.setData(list);
                }
                if (!activity.typePopup.isShowing()) {
                    activity.typePopup.showPopupWindow();
                }
                return null;
            case 1:
                NewSignCompanyActivity.requestDeptInfoList(activity);
                return null;
            case 2:
                // Ids 1 to 6 come first and id "0" comes last, so the seventh entry, at position
                // 6, carries id 0.
                if (activity.departmentPopup == null) {
                    activity.departmentPopup = new PublicTypePopup(activity, "\u8bf7\u9009\u62e9\u52b3\u52a8\u8bd5\u7528\u671f", new NewSignCompanyListener(activity, 3));
                    ArrayList<PublicTypeEntity> list = new ArrayList<>();
                    list.add(new PublicTypeEntity("1", "1\u4e2a\u6708"));
                    list.add(new PublicTypeEntity("2", "2\u4e2a\u6708"));
                    list.add(new PublicTypeEntity("3", "3\u4e2a\u6708"));
                    list.add(new PublicTypeEntity("4", "4\u4e2a\u6708"));
                    list.add(new PublicTypeEntity("5", "5\u4e2a\u6708"));
                    list.add(new PublicTypeEntity("6", "6\u4e2a\u6708"));
                    list.add(new PublicTypeEntity("0", "\u65e0\u8bd5\u7528"));
                    activity.departmentPopup.setData(list);
                }
                if (!activity.departmentPopup.isShowing()) {
                    activity.departmentPopup.showPopupWindow();
                }
                return null;
            case 3: {
                // The three calendars are created on every call but are only used when the picker
                // does not yet exist. The range runs from now to January 1, fifty years after
                // TimeChangeUtils.getYear(), because Calendar month 0 is January.
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                endDate.set(TimeChangeUtils.getYear() + 50, 0, 1);
                if (activity.timePicker == null) {
                    // The builder reports the chosen date to NewSignCompanyListener with type 4,
                    // and the listener with type 0 goes with the pickerview_thress_year_time
                    // layout.
                    TimePickerBuilder builder = new TimePickerBuilder(activity, new NewSignCompanyListener(activity, 4));
                    PickerOptions options = builder.mPickerOptions;
                    options.h = selectedDate;
                    options.B = ContextCompat.getColor(activity, com.dalrivia.module.ibase.R.color.c_00000000);
                    options.w = ContextCompat.getColor(activity, com.dalrivia.module.ibase.R.color.c_00000000);
                    builder.setRangDate(startDate, endDate);
                    options.z = Color.BLACK;
                    int pickerview_thress_year_time = com.belratro.common.R.layout.pickerview_thress_year_time;
                    NewSignCompanyListener layoutListener = new NewSignCompanyListener(activity, 0);
                    options.s = pickerview_thress_year_time;
                    options.e = layoutListener;
                    options.x = 20;
                    options.g = new boolean[]{true, true, true, false, false, false};
                    builder.b();
                    options.D = 2.0F;
                    options.I = 5;
                    options.J = false;
                    options.y = ContextCompat.getColor(activity, com.dalrivia.module.ibase.R.color.c_999999);
                    options.A = ContextCompat.getColor(activity, com.dalrivia.module.ibase.R.color.c_F2F9FF);
                    options.B = ContextCompat.getColor(activity, com.dalrivia.module.ibase.R.color.c_00000000);
                    builder.d();
                    options.t = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    activity.timePicker = builder.build();
                }
                activity.timePicker.show();
                return null;
            }
            default:
                // Four entries with ids 1, 2 and 3 and then 0, so the last position, 3, carries id
                // 0.
                if (activity.statusPopup == null) {
                    activity.statusPopup = new PublicTypePopup(activity, "\u8bf7\u9009\u62e9\u52b3\u52a8\u5408\u540c\u671f", new NewSignCompanyListener(activity, 2));
                    ArrayList<PublicTypeEntity> list = new ArrayList<>();
                    list.add(new PublicTypeEntity("1", "1\u5e74"));
                    list.add(new PublicTypeEntity("2", "2\u5e74"));
                    list.add(new PublicTypeEntity("3", "3\u5e74"));
                    list.add(new PublicTypeEntity("0", "\u65e0\u56fa\u5b9a\u671f\u9650"));
                    activity.statusPopup.setData(list);
                }
                if (!activity.statusPopup.isShowing()) {
                    activity.statusPopup.showPopupWindow();
                }
                return null;
        }
    }
}
