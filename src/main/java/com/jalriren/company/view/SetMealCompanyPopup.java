package com.jalriren.company.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.jalriren.company.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Tells that the company has no service plan yet. Close only dismisses; the buy button dismisses
 * and opens the plans page (see SetMealPopupClickListener).
 */
public class SetMealCompanyPopup extends BasePopupWindow {

    public static final int DEFAULT_MODE = 0;

    public SetMealCompanyPopup(Context context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.popup_set_meal_company);
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        findViewById(R.id.iv_close).setOnClickListener(new SetMealPopupClickListener(this, DEFAULT_MODE));
        findViewById(R.id.rtv_commit).setOnClickListener(new SetMealPopupClickListener(this, 1));
    }
}
