/*
 * Confirmation screen with two buttons. tvOpen finishes the activity and returns to whichever
 * screen launched it without setting a result. tvLook only shows a toast reading 查看发票.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.garrerix.R;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.listener.NoDoubleClickListener;

public class TickerResultActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_ticker_result;
    }

    @Override
    public void setTitleBar() {
        titleBar.y("功能提交");
    }


    @Override
    public void initView(final Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("order")) {

            }
        }
        // Finishing sets no result, so a caller waiting on a result receives the default cancelled
        // code.
        findViewById(R.id.tvOpen).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvLook).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showToast("查看发票");
            }
        });

    }

}
