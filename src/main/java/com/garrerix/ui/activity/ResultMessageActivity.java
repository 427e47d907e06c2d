/*
 * Shows a result message, with the "title" extra in the title bar and the "content" extra in
 * tv_content. tv_main returns to MainActivity, and tv_look opens SubVideoActivity and closes this
 * screen.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garrerix.MainActivity;
import com.garrerix.R;
import com.belratro.common.base.BaseActivity;

public class ResultMessageActivity extends BaseActivity implements View.OnClickListener {
    private String mTitle;
    private String mContent;
    TextView tv_content,tv_subTitle;
    TextView tv_main;
    @Override
    public void beforeSetView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mContent = bundle.getString("content");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_result_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_content = findViewById(R.id.tv_content);
        tv_subTitle = findViewById(R.id.tv_subTitle);

        tv_content.setText(mContent);
        tv_main = findViewById(R.id.tv_main);
        tv_main.setOnClickListener(this);
        findViewById(R.id.tv_look).setOnClickListener(this);
    }
    @Override
    public void setTitleBar() {
        titleBar.y(mTitle);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_main) {
            // It goes through onBackPressed, so this button behaves exactly like system back.
            onBackPressed();
        } else if (view.getId() == R.id.tv_look){
            startActivity(SubVideoActivity.class);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen: it reopens MainActivity and finishes this
        // one.
        startActivity(MainActivity.class);
        finish();
    }
}
