/*
 * Presents the company settings screen, whose single handled row routes to the
 * /module_company/secureAuth page through JumpUtil; the activity registers itself as that row's
 * click listener in initView.
 */
package com.jalriren.company.ui;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalriren.company.R;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.TextViewTitleBack;

public class BusinessSettingActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public final int getLayout() {
        return R.layout.activity_business_setting;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        TextViewTitleBack back = findViewById(R.id.tvtb_psd);
        back.setOnClickListener(this);
    }

    @Override
    public final void setTitleBar() {
        titleBar.y("企业设置");
        titleBar.i.setTextColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
        titleBar.A(false);
    }

    @Override
    public void onClick(View v) {
        // Only the tvtb_psd row is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.tvtb_psd) {
            JumpUtil.Companion.jumpTo("/module_company/secureAuth");
        }
    }
}
