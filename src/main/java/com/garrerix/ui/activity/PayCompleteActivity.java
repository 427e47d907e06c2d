/*
 * Shows a completion screen after payment whose text, title and buttons come from intent extras.
 * The "type" extra picks the layout: 0 hides the VIP parts, 1 hides the pay image and the done
 * link, and any other value shows everything. Each button closes the screen, and the VIP and
 * law-team buttons first open their route through JumpUtil.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.R;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.JumpUtil;

public class PayCompleteActivity extends BaseActivity {

    /**
     * Defaults to 0, the plain payment case, when the extra is missing.
     */
    private int mType;
    private String mContent;
    private String mTitle;

    @Override
    public void beforeSetView() {
        super.beforeSetView();

        if (getIntent().getExtras() != null) {
            mContent = getIntent().getExtras().getString("content");
            mType = getIntent().getExtras().getInt("type", 0);
            mTitle = getIntent().getExtras().getString("title", "");
        }
    }

    @Override
    public int getLayout() {

        return R.layout.activity_pay_complete;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // An empty content extra keeps the layout's default text, and tv_content stays unassigned.
        if (!TextUtils.isEmpty(mContent)) {

            tv_content = findViewById(R.id.tv_content);
            tv_content.setText(mContent);
        }

        TextView tvVipLabel = findViewById(R.id.tvVipLabel);
        TextView rtvEnterLaw = findViewById(R.id.rtvEnterLaw);
        RadiusTextView rtvVipService = findViewById(R.id.rtvVipService);
        ImageView iv_pay = findViewById(R.id.iv_pay);
        ImageView iv_vip = findViewById(R.id.iv_vip);

        tvVipLabel.setVisibility(mType == 0 ? View.GONE : View.VISIBLE);
        rtvEnterLaw.setVisibility(mType == 0 ? View.GONE : View.VISIBLE);
        rtvVipService.setVisibility(mType == 0 ? View.GONE : View.VISIBLE);
        iv_vip.setVisibility(mType == 0 ? View.GONE : View.VISIBLE);
        iv_pay.setVisibility(mType == 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_complete).setVisibility(mType == 1 ? View.GONE : View.VISIBLE);


        findViewById(R.id.tv_complete).setOnClickListener(doubleClickListener);
        findViewById(R.id.rtvVipService).setOnClickListener(doubleClickListener);
        findViewById(R.id.rtvEnterLaw).setOnClickListener(doubleClickListener);
    }

    /**
     * Each of the three buttons ends with finish(), so the screen never stays open after a handled
     * click.
     */
    NoDoubleClickListener doubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v.getId() == R.id.tv_complete) {
                finish();
            } else if (v.getId() == R.id.rtvVipService) {

                JumpUtil.Companion.jumpTo("/app/vipMeal");
                finish();
            } else if (v.getId() == R.id.rtvEnterLaw) {

                JumpUtil.Companion.jumpTo("/app/im/my_law_team");
                finish();
            }
        }
    };

    private TextView tv_content;

    @Override
    public void setTitleBar() {

        // An empty title keeps the title bar's default text.
        if (!TextUtils.isEmpty(mTitle)) {
            titleBar.y(mTitle);
        }
    }
}
