/*
 * Shows a completion page whose title, image, message and button text come from intent extras.
 * When an extra is missing, the layout's own content is kept, and the title falls back to a fixed
 * string. Tapping the button and pressing back both set RESULT_OK and close the page.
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

public class BackToGroupActivity extends BaseActivity implements View.OnClickListener {
    private String btnContent;

    private String completeContent;
    private String title;
    private int resId;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Missing string extras become empty strings, and a missing `resId` becomes 0. Both are
        // treated as "keep the default" in `initView`.
        if (getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title", "");
            resId = getIntent().getExtras().getInt("resId");
            completeContent = getIntent().getExtras().getString("completeContent", "");
            btnContent = getIntent().getExtras().getString("btnContent", "");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_back_to_group;
    }

    @Override
    public void initView(Bundle bundle) {
        titleBar.y(TextUtils.isEmpty(title) ? "\u53d8\u66f4\u4fe1\u606f" : title);
        ImageView imageView = findViewById(R.id.ivComplete);
        // A `resId` of 0 means no image was supplied, so the layout's own image stays.
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
        TextView tvContent = findViewById(R.id.tvContent);
        if (!TextUtils.isEmpty(completeContent)) {
            tvContent.setText(completeContent);
        }
        RadiusTextView rtvBack = findViewById(R.id.rtv_back);
        if (!TextUtils.isEmpty(btnContent)) {
            rtvBack.setText(btnContent);
        }
        rtvBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back never just pops this page: it always reports RESULT_OK, so the caller treats
        // leaving this page as success.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rtv_back) {
            // The button uses the same path as back, so both report the same result.
            onBackPressed();
        }
    }

    @Override
    public void setTitleBar() {

    }
}
