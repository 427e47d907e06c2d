/*
 * Shows a login method screen with two option rows (face and print) that send their clicks to
 * onClick, whose body is empty, so taps change nothing here.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garrerix.R;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;

/**
 * 登录方式
 */
public class LoginWayActivity extends BaseMvpActivity implements View.OnClickListener {
    private LinearLayout ll_face,ll_print;
    @Override
    public int getLayout() {
        return R.layout.activity_login_way;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ll_face=findViewById(R.id.ll_face);
        ll_print=findViewById(R.id.ll_print);
        ll_face.setOnClickListener(this);
        ll_print.setOnClickListener(this);
    }

    @Override
    public void setTitleBar() {
        titleBar.y("登录方式");
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }
}
