/*
 * Shows the 计算规则 (calculation rules) screen entirely from its layout; initView binds nothing, so
 * all content comes from the inflated XML.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;

import com.garrerix.R;
import com.belratro.common.base.BaseActivity;

public class SeeLawsuitActivity extends BaseActivity {


    @Override
    public int getLayout() {
        return R.layout.activity_see_lawsuit;
    }

    @Override
    public void setTitleBar() {
        titleBar.y("计算规则");
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
