/*
 * Shows a just-captured proof, a photo when type is 1 or a video when type is 3, under a
 * ten-second countdown, then either goes back to capture or opens the proof-details route. The
 * type, path and verifyBean extras read in beforeSetView are kept in fields and forwarded to
 * whichever route is opened next. The save button and the timer's expiry both open the details
 * route with the same bundle and finish this screen. The retake button opens the capture route
 * without the path. Video playback follows the activity's pause, resume, back and destroy events.
 */
package com.garrerix.signature.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.signature.R;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.picture.GlideUtil;

/**
 * @describe  上链读秒页面，可以重拍
 */
public class SaveProofActivity extends BaseMvpActivity implements View.OnClickListener {

    private String mPath;
    private int mType;
    private SignatureVerifyBean mSignatureVerifyBean;
    private FrameLayout fl_layout;
    private TextView tv_second, tv_rest, tv_save;
    private CountDownTimer mTimer;
    private VideoView videoView;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Without extras mType stays 0, so initView adds no preview, and mPath and
        // mSignatureVerifyBean stay null but are still forwarded.
        if (null != getIntent().getExtras()) {
            mType = getIntent().getExtras().getInt("type");
            mPath = getIntent().getExtras().getString("path");
            mSignatureVerifyBean = (SignatureVerifyBean) getIntent().getExtras().getSerializable("verifyBean");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_save_proof;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fl_layout = findViewById(R.id.fl_layout);
        tv_second = findViewById(R.id.tv_second);
        tv_rest = findViewById(R.id.tv_rest);
        tv_save = findViewById(R.id.tv_save);


        // Only types 1 and 3 add a preview view; any other type leaves the frame empty while the
        // countdown and buttons still work.
        if (mType == 1) {
            tv_rest.setText("重拍");
            tv_save.setText("使用照片");
            ImageView imageView = new ImageView(this);
            fl_layout.addView(imageView);
            GlideUtil.loadImageView(this, mPath, imageView);

        } else if (mType == 3) {
            tv_rest.setText("重录");
            tv_save.setText("立即保全");

            videoView = new VideoView(this);
            fl_layout.addView(videoView);
            // This scale type is replaced by 10 inside setData, which runs right after.
            videoView.setScreenScaleType(5);
            setData(mPath, this);
        }
        tv_rest.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        // Counts 10000 ms in 1000 ms steps, and integer division drops the remainder, so 9999 ms
        // left is shown as 9s.
        mTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_second.setText("请尽快上链保全倒计时" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                LoggerUtil.i("SaveProofActivity", "onFinish 启动详情页面");
                // The bundle matches the save button's, so letting the countdown run out acts like
                // pressing save.
                JumpUtil.Companion.jumpTo(SaveProofActivity.this, "/module_signature/proofDetails",
                        new BundleBuilder().putInt("type", mType)
                                .putString("path", mPath)
                                .putSerializable("verifyBean", mSignatureVerifyBean)
                                .create());
                finish();
            }
        };
        mTimer.start();
    }

    @Override
    public void setTitleBar() {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
    }

    @Override
    public void onBackPressed() {
        if (videoView != null) {
            // The player gets the back key first; the activity closes only when the player reports
            // it did not handle it.
            if (!videoView.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling before release keeps onFinish from opening the details route after this
        // screen is destroyed.
        stopTimer();
        if (videoView != null) {
            videoView.release();
        }
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    public void setData(String url,Context context) {
        // The controller keeps fixed orientation and hides its fullscreen button, so the video
        // stays inside fl_layout.
        StandardVideoController controller = new StandardVideoController(context);
        controller.addDefaultControlComponent("", false);
        controller.setEnableOrientation(false);
        videoView.setVideoController(controller);
        videoView.setScreenScaleType(10);
        //封面图
        ImageView thumb = controller.findViewById(com.dueeeke.videocontroller.R.id.thumb);
        //全屏按钮
        ImageView fullScreen = controller.findViewById(com.dueeeke.videocontroller.R.id.fullscreen);
        fullScreen.setVisibility(View.GONE);

        final RequestOptions options = new RequestOptions();
        // Glide's frame takes microseconds, so 1000 * 1000 picks the frame one second into the
        // video as the cover; the memory cache is skipped while the disk cache keeps all variants.
        options.skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .frame(1000 * 1000)
                .centerCrop();
        Glide.with(thumb).setDefaultRequestOptions(options).load(url).into(thumb);


        ImageView mStartPlay = controller.findViewById(com.dueeeke.videocontroller.R.id.start_play);
        mStartPlay.setImageDrawable(ContextCompat.getDrawable(context, com.garrerix.iresource.R.mipmap.paly_start));
        mStartPlay.setBackground(null);
        // setUrl only sets the source here; no start call is made in this method.
        videoView.setUrl(url);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_rest) {
            //重拍
            stopTimer();
            // The retake bundle carries type and verifyBean but no path, since a new capture
            // replaces it.
            JumpUtil.Companion.jumpTo(this, "/module_signature/takeProof", new BundleBuilder().putInt("type", mType).putSerializable("verifyBean", mSignatureVerifyBean).create());
            finish();
        }
        if (view.getId() == R.id.tv_save) {
            //立即保全
            stopTimer();
            LoggerUtil.i("SaveProofActivity", "tv_save 启动详情页面");
            JumpUtil.Companion.jumpTo(this, "/module_signature/proofDetails",
                    new BundleBuilder().putInt("type", mType)
                            .putString("path", mPath)
                            .putSerializable("verifyBean", mSignatureVerifyBean)
                            .create());
            finish();
        }
    }

    private void stopTimer() {
        // The null check covers a call before initView has created the timer.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
