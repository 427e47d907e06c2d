/*
 * Shows a result screen whose icon, message text, button label and title all come from the
 * launching Intent's extras. beforeSetView copies the extras into fields first, so that initView
 * and setTitleBar can apply them to the views afterwards; tapping the commit button closes the
 * screen.
 */
package com.jalriren.company.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalriren.company.R;
import com.belratro.common.base.BaseActivity;

public class AddSucTipsActivity extends BaseActivity implements View.OnClickListener {

    public TextView tipsView;
    public ImageView imageView;
    public TextView commitView;

    /**
     * Read from the "state" extra and compared with 0 to 3 in onClick; when there are no extras it
     * keeps its default of 0.
     */
    public int state;
    /**
     * Drawable resource id read from the "imgRes" extra and handed to ContextCompat.getDrawable in
     * initView.
     */
    public int imageRes;
    public String title, content, commitTitle;

    @Override
    public final void beforeSetView() {
        super.beforeSetView();
        if (getIntent() != null && getIntent().getExtras() != null) {
            state = getIntent().getExtras().getInt("state");
            imageRes = getIntent().getExtras().getInt("imgRes"); //drawable 图标
            title = getIntent().getExtras().getString("title");
            content = getIntent().getExtras().getString("content");
            commitTitle = getIntent().getExtras().getString("commitTitle");
        }
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_add_suc_tips;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        tipsView = findViewById(R.id.tv_tips);
        imageView = findViewById(R.id.iv_img);
        commitView = findViewById(R.id.tv_commit);
        imageView.setImageDrawable(ContextCompat.getDrawable(this, imageRes));
        tipsView.setText(content);
        commitView.setText(commitTitle);
    }

    @Override
    public final void setTitleBar() {
        titleBar.y(title);
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each recognised state from 0 to 3 ends in finish(); any other value leaves the screen
        // open.
        if (v.getId() == R.id.tv_commit) {
            if (state == 0) {
                finish();
            } else if (state == 1) {
                finish();
            } else if (state == 2) {
                finish();
            } else if (state == 3) {
                finish();
            }
        }
    }

}
