/*
 * Serves RescindContractActivity as the reason popup's listener and as the date picker's
 * custom-layout and time listener, writing each result into that activity's fields.
 */
package com.jalriren.company.ui;

import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jalriren.company.R;
import com.garrerix.entity.PublicTypeEntity;
import com.belratro.common.widget.PublicTypePopup;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class RescindContractListener
        implements CustomListener, PublicTypePopup.PublicTypeListener, OnTimeSelectListener {

    public final RescindContractActivity activity;

    public RescindContractListener(RescindContractActivity activity) {
        this.activity = activity;
    }


    /**
     * Only the title reaches mTetReason; this listener keeps neither the entity's id nor the
     * position.
     */
    @Override
    public void onItemClick(int position, PublicTypeEntity entity) {
        //解约原因
        activity.mTetReason.setText(entity.getTitle());
    }

    /**
     * Both buttons read activity.mTimePicker when clicked, so it must be assigned first; cancel
     * closes without returnData, so onTimeSelect is not called and mSignEndDate keeps its value.
     */
    @Override
    public void customLayout(View v) {
        v.findViewById(R.id.rtv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.mTimePicker.dismiss();
            }
        });
        v.findViewById(R.id.rtv_define).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.mTimePicker.returnData();
                activity.mTimePicker.dismiss();
            }
        });
    }


    @Override
    public void onTimeSelect(Date date, View v) {
        // mSignEndDate is stored as yyyy-MM-dd and shown unchanged.
        String time = activity.mSignEndDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        activity.mTetSignEndTime.setText(time);
    }

}
