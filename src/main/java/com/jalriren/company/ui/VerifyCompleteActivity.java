/*
 * Shows a fixed verification-complete screen whose return button, title bar left text and system
 * back all end in onBackPressed, which posts a CpyRefreshEvent on the default EventBus before
 * closing, so any subscriber hears of the completion.
 */
package com.jalriren.company.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.jalriren.company.R;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.event.CpyRefreshEvent;
import com.belratro.common.listener.NoDoubleClickListener;

import org.greenrobot.eventbus.EventBus;

public class VerifyCompleteActivity extends BaseMvpActivity {
    public RadiusTextView submitButton;
    public ImageView imageView;
    public TextView contentText;

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_verify_complete;
    }

    @Override
    public final void initView(Bundle bundle) {
        submitButton = findViewById(R.id.rtv_commit);
        imageView = findViewById(R.id.iv_img);
        contentText = findViewById(R.id.tv_content);
        // The image comes from another module's resources, not this module's R.
        int reourceId = com.garrerix.iresource.R.mipmap.complete_handle;
        submitButton.setText("返回");
        imageView.setImageDrawable(ContextCompat.getDrawable(this, reourceId));
        contentText.setText("已完成认证");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // Posting here rather than in each listener lets every exit route send the refresh event.
        EventBus.getDefault().post(new CpyRefreshEvent());
        finish();
    }

    @Override
    public final void setTitleBar() {
        titleBar.setTitleMainText("认证成功");
        // The left text is routed to onBackPressed as well, so leaving from the title bar also
        // posts the event.
        titleBar.setOnLeftTextClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }

}
