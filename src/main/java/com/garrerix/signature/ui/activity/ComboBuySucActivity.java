/*
 * Confirmation screen shown after a combo purchase. It reads "from" before the view is set up and
 * relabels the back button when that value is 2. The button and the listener passed to the title
 * bar both call onBackPressed, which always returns RESULT_OK, so the purchase screen that opened
 * it closes too.
 */
package com.garrerix.signature.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.signature.R;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.listener.NoDoubleClickListener;

public class ComboBuySucActivity extends BaseActivity {


    private RadiusTextView mBtnBack;
    private int mFrom;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent() != null && getIntent().getExtras() != null) {
            mFrom = getIntent().getExtras().getInt("from", 1);
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_combo_pay;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mBtnBack = findViewById(R.id.rtv_back);
        // Only the value 2 changes the label, and other values keep the layout's text.
        if (mFrom == 2) {
            mBtnBack.setText("返回签署中心");
        }

        mBtnBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Set on every exit, including system back, because the caller finishes only on OK.
        setResult(RESULT_OK);
        finish();
    }
}
