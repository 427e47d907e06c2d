/*
 * Drives the date picker of NewSignJoinActivity: the custom layout's cancel button closes it, the
 * confirm button pushes the chosen date to onTimeSelect through returnData and then closes it, and
 * onTimeSelect stores the date in closingDate and shows it in signTimeView.
 */
package com.jalriren.company.ui;

import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jalriren.company.R;
import com.belratro.common.utils.TimeChangeUtils;

import java.util.Date;

/**
 * 自定义布局监听器
 */
public final class NewSignJoinListener implements CustomListener, OnTimeSelectListener {

    public final NewSignJoinActivity activity;

    public NewSignJoinListener(NewSignJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customLayout(View v) {
        v.findViewById(R.id.rtv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.timePicker.dismiss();
            }
        });
        v.findViewById(R.id.rtv_define).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // returnData runs before dismiss so the date reaches onTimeSelect while the picker
                // still holds the selection.
                activity.timePicker.returnData();
                activity.timePicker.dismiss();
            }
        });
    }

    @Override
    public void onTimeSelect(Date date, View v) {

        // The one string from TimeChangeUtils.getTime is both stored in closingDate and displayed,
        // so the field and the view always match.
        String s = activity.closingDate = TimeChangeUtils.getTime(date);

        activity.signTimeView.setText(s);
    }
}
