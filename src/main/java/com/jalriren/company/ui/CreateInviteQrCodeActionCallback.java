/*
 * Runs one of three actions on CreateInviteQrCodeActivity, chosen by type: 0 shows a date picker,
 * 1 submits, and any other value shows a popup with two status entries. The picker and the popup
 * are each built on first use, stored on the activity and reused on later calls, so later taps
 * keep the first configuration and listener. The popup reports its selection through
 * ClickDispatchListener with type 2.
 */
package com.jalriren.company.ui;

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

public final class CreateInviteQrCodeActionCallback implements Function0 {
    public final int type;
    public final CreateInviteQrCodeActivity activity;

    public CreateInviteQrCodeActionCallback(CreateInviteQrCodeActivity createInviteQrCodeActivity, int i) {
        this.type = i;
        this.activity = createInviteQrCodeActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        CreateInviteQrCodeActivity activity = this.activity;
        switch (this.type) {
            case 0:
                // Only the first call builds the picker. The selected date and the range start are
                // the current time, and the range ends on January 1, fifty years after
                // TimeChangeUtils.getYear(), since Calendar month 0 is January.
                if (activity.timePicker == null) {
                    Calendar selectedDate = Calendar.getInstance();
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    endDate.set(TimeChangeUtils.getYear() + 50, 0, 1);
                    // The builder delivers the chosen date to the activity through
                    // DateSelectListener, and PickerLayoutListener goes with the
                    // pickerview_thress_year_time layout set below.
                    TimePickerBuilder builder = new TimePickerBuilder(activity, new CreateInviteQrCodeActivity.DateSelectListener(activity));
                    PickerOptions options = builder.a;
                    options.h = selectedDate;
                    options.B = ContextCompat.getColor(activity, com.dalrivia.module.ibase.R.color.c_00000000);
                    options.w = ContextCompat.getColor(activity, com.dalrivia.module.ibase.R.color.c_00000000);
                    builder.setRangDate(startDate, endDate);
                    options.z = -16777216;
                    int pickerview_thress_year_time = com.belratro.common.R.layout.pickerview_thress_year_time;
                    CreateInviteQrCodeActivity.PickerLayoutListener layoutListener = new CreateInviteQrCodeActivity.PickerLayoutListener(activity);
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
                    // The picker's container is the activity's content view, found through the
                    // window's decor view.
                    options.t = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    activity.timePicker = builder.build();
                }
                activity.timePicker.show();
                return null;
            case 1:
                CreateInviteQrCodeActivity.submit(activity);
                return null;
            default:
                // The popup is created once with two fixed entries, ids "3" then "1", so position
                // and id differ. It is shown only when it is not already showing, so a repeated
                // tap does not open it twice.
                if (activity.statusPopup == null) {
                    activity.statusPopup = new PublicTypePopup(activity, "\u5458\u5de5\u72b6\u6001", new ClickDispatchListener(activity, 2));
                    ArrayList<PublicTypeEntity> list = new ArrayList<>();
                    list.add(new PublicTypeEntity("3", "\u8bd5\u7528\u671f"));
                    list.add(new PublicTypeEntity("1", "\u6b63\u5f0f\u671f"));
                    activity.statusPopup.setData(list);
                }
                if (!activity.statusPopup.isShowing()) {
                    activity.statusPopup.showPopupWindow();
                }
                return null;
        }
    }
}
