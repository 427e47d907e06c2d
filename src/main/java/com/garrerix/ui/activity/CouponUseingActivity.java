/*
 * Plays an animated waiting image, then after 3.5 seconds swaps it for an entry that opens the law
 * team page. Both that entry and the back key finish the screen with RESULT_OK, so the caller sees
 * the same result either way.
 */
package com.garrerix.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.garrerix.R;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.JumpUtil;

public class CouponUseingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivGif;
    private LinearLayout layoutTo;

    @Override
    public int getLayout() {
        return R.layout.activity_useing;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivGif = findViewById(R.id.ivGif);
        layoutTo = findViewById(R.id.layoutTo);
        findViewById(R.id.rtv_entrust_case).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpUtil.Companion.jumpTo("/app/im/my_law_team");
                // The result is set before finish so that the caller receives RESULT_OK when this
                // screen closes.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        // The drawable id is boxed as an Integer so that Glide loads it as a resource id and plays
        // it as a GIF.
        Glide.with(this).asGif().load(Integer.valueOf(com.garrerix.iresource.R.drawable.ic_useing)).into(ivGif);
        //3.5秒后显示跳转入口
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task still runs if the screen closes within 3.5 seconds, so the
                // isFinish check keeps it from touching the views of a finishing screen.
                if (!isFinish()) {
                    ivGif.setVisibility(View.GONE);
                    layoutTo.setVisibility(View.VISIBLE);
                    titleBar.y("");
                }
            }
        }, 3500);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setTitleBar() {
        titleBar.C(18f);
        titleBar.y("服务生成中");
        titleBar.A(true);
    }

}
