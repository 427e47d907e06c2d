/*
 * Runs an evidence-recording screen: tapping the record button asks for storage and audio
 * permissions, then hands start and stop to AudioRecordHelper, which reports back through
 * onStartRecord and onStopRecord. While recording, a Handler ticker refreshes the elapsed time
 * every second and calls onRecord again once an hour has passed. After a stop that delivers a
 * file, the recording is loaded into a VideoView preview and a ten-second countdown starts. When
 * that countdown ends, or when upload is tapped, the file path and verify bean go to the proof
 * details route. The flags startRecord and isRecordComplete, the timers and mProveFile are shared
 * by all these paths and are reset together in repeatStatus.
 */
package com.garrerix.signature.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.aries.ui.widget.alert.UIAlertDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.im.utils.AppSystemUtil;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.ProveAudioCovenant;
import com.garrerix.signature.event.EElectronDataEvent;
import com.garrerix.signature.presenter.ProveAudioPresenter;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.OSSEntity;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.voicerecord.AudioRecordHelper;
import com.belratro.common.voicerecord.MyMediaScreenService;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * desc   : 录屏取证
 */
public class ProveAudioRecordActivity extends BaseMvpActivity<ProveAudioPresenter> implements ProveAudioCovenant.MvpView, AudioRecordHelper.RecordListener {

    private static final String TAG = "ProveAudioRecordActivit";

    /**
     * Holds the last non-null data from onOSSSigSuccess; a null payload leaves the previous value
     * in place.
     */
    private OSSEntity mSSSEntity;

    /**
     * 最长录制时长
     */
    private static final long MAX_TIME = 60 * 60;

    /**
     * 录制按钮
     */
    private ImageView mBtnRecord;

    private TextView mTvRepeat, mTvDownTime, mTvUpload, mTvDuration, mTvStatus;
    private ConstraintLayout mLayoutRecordOver;
    private FrameLayout mVideoLayout;

    /**
     * startRecord is true from onStartRecord until a reset; isRecordComplete is true only after a
     * stop that delivered a file, and while it is set onRecord ignores taps.
     */
    private boolean startRecord = false, isRecordComplete = false;

    /**
     * Both are in milliseconds: startTime is the wall-clock start, and recordTime is the elapsed
     * span that the ticker and onStopRecord recompute from it.
     */
    private long startTime = 0, recordTime = 0;

    /**
     * Created without a looper argument, so it posts to the thread that builds the activity; the
     * ticker runnable runs there and can update views.
     */
    private Handler mHandler = new Handler();

    /**
     * Read from the launching intent's extras and passed on to the proof details page; stays null
     * when there are no extras.
     */
    private SignatureVerifyBean mSignatureVerifyBean;

    private VideoView videoView;

    /**
     * Set only by a stop that delivered a file; the close button, back press and repeat action use
     * it to decide whether there is a recording to confirm or delete.
     */
    private File mProveFile;

    @Override
    public int getLayout() {
        return R.layout.activity_audio_record;
    }

    @Override
    public ProveAudioPresenter createPresenter() {
        return new ProveAudioPresenter(this);
    }

    @Override
    public void setTitleBar() {
        if (getIntent().getExtras() != null) {
            mSignatureVerifyBean = (SignatureVerifyBean) getIntent().getExtras().getSerializable("verifyBean");
        }
    }

    private CountDownTimer countDownTimer;

    private void checkPermission() {
        // Recording starts from the granted callback alone; no handling for a refusal is given
        // here, so a refusal leaves the screen unchanged.
        PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission(), PermissionLists.getRecordAudioPermission()}, "为了正常使用录像存储功能，需要获取您的存储、录屏权限", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionsGranted(@NonNull List<? extends IPermission> list) {
                onRecord();
            }
        });
    }

    private boolean isNeedUpdateUI = false;

    @RequiresApi
    @Override
    public void initView(Bundle savedInstanceState) {
        // Sets up the shared recorder helper with this activity as its listener before any tap can
        // reach onRecord.
        AudioRecordHelper.getInstance(this, this);

        titleBar.setBackgroundColor(getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
        titleBar.l(com.garrerix.iresource.R.drawable.ic_close_audio);
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An existing recording file gets a confirmation first, because leaving goes
                // through onBackPressed, which deletes it.
                if (mProveFile != null && mProveFile.exists()) {
                    showConfirmDialog();
                } else {

                    onBackPressed();
                }

            }
        });
        mBtnRecord = findViewById(R.id.ivRecord);
        mLayoutRecordOver = findViewById(R.id.layoutRecordOver);
        mTvRepeat = findViewById(R.id.tvRepeat);
        mTvDownTime = findViewById(R.id.tvRemindDown);
        mTvUpload = findViewById(R.id.tvUpload);
        mTvDuration = findViewById(R.id.tvDuration);
        mTvStatus = findViewById(R.id.tvStatus);

        mVideoLayout = findViewById(R.id.layoutVideo);

        mBtnRecord.setOnClickListener(noDoubleClickListener);
        mTvRepeat.setOnClickListener(noDoubleClickListener);
        mTvUpload.setOnClickListener(noDoubleClickListener);

        // The player view exists from the start but stays hidden until setData shows it after a
        // stop.
        initVideo();

    }

    private void showConfirmDialog() {
        UIAlertDialog.DividerIOSBuilder exitBuilder = new UIAlertDialog.DividerIOSBuilder(this);
        exitBuilder.n(getString(com.garrerix.iresource.R.string.prove_dialog_title));
        exitBuilder.o(com.aries.ui.widget.alert.R.color.colorAlertTitle);
        exitBuilder.f(getString(com.garrerix.iresource.R.string.prove_dialog_audio_exit));
        exitBuilder.g(com.aries.ui.widget.alert.R.color.colorAlertMessage);
        exitBuilder.h();
        exitBuilder.l(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC));
        // Cancel only dismisses the dialog; confirm runs onBackPressed, which resets state and
        // deletes the recording.
        exitBuilder.i(getString(com.garrerix.iresource.R.string.prove_screen_save_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        exitBuilder.j(com.aries.ui.widget.alert.R.color.colorAlertButton);
        exitBuilder.k(getString(com.garrerix.iresource.R.string.common_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        });
        exitBuilder.i = SizeUtils.dp2px(120.0F);
        UIAlertDialog exitDialog = exitBuilder.p();
        exitDialog.b();
        exitDialog.show();
    }


    private void downTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Stopping the previous countdown this way still runs its finish logic, so a pending
            // jump and reset happen before the new countdown begins.
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        // Runs for ten seconds in one-second ticks; the label shows the whole seconds left.
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so 9400 ms left becomes 9400 / 1000 = 9.
                mTvDownTime.setText(getString(com.garrerix.iresource.R.string.prove_voice_up_down, (int) millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The jump happens only when a finished recording is still pending;
                // repeatStatus(false) then clears the flags but keeps the file.
                if (mProveFile != null) {
                    if (isRecordComplete) {
                        JumpUtil.Companion.jumpTo(ProveAudioRecordActivity.this, "/module_signature/proofDetails", com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(4, "type").putSerializable("verifyBean", mSignatureVerifyBean).putString("path", mProveFile.getPath()).create());
                        mVideoLayout.setVisibility(View.GONE);
                    }
                }
                repeatStatus(false);

            }
        }.start();
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @RequiresApi
        @Override
        public void onNoDoubleClick(View v) {

            // One listener serves the record, repeat and upload views, dispatched by view id.
            if (v.getId() == R.id.ivRecord) {
                checkPermission();
            } else if (v.getId() == R.id.tvRepeat) {
                // Repeat discards the file as well as the state.
                repeatStatus(true);
            } else if (v.getId() == R.id.tvUpload) {
                if (isRecordComplete) {
                    if (mProveFile != null) {

                        // Resetting first cancels the countdown, so its onFinish cannot jump to
                        // the details page a second time.
                        repeatStatus(false);

                        JumpUtil.Companion.jumpTo(ProveAudioRecordActivity.this, "/module_signature/proofDetails", com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(4, "type").putSerializable("verifyBean", mSignatureVerifyBean).putString("path", mProveFile.getPath()).create());
                    }
                }
            }
        }
    };

    private void initVideo() {
        videoView = new VideoView(this);
        mVideoLayout.addView(videoView);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
    }

    /**
     * A tap while recording reaches the helper only after ten seconds have elapsed; with
     * recordTime below 10000 ms a toast is shown instead. Because recordTime is refreshed once a
     * second by the ticker, the check can lag by up to a second.
     */
    private void onRecord() {
        if (isRecordComplete) {
            return;
        }

        if (startRecord) {
            if (recordTime < 10 * 1000) {
                ToastUtils.showShort(getString(com.garrerix.iresource.R.string.prove_voice_error_short));
                return;
            }
        }

        AudioRecordHelper.getInstance(this, this).onClickStart(mBtnRecord);
    }

    private void uploadFile() {

    }

    @Override
    public void onOSSSigSuccess(BaseModel<OSSEntity> model) {
        if (model.getData() != null) {
            mSSSEntity = model.getData();
        }
    }

    @Override
    public void onOSSSigFailure(BaseModel<Object> model) {

    }

    @Override
    public void onUploadVideoSuccess(BaseModel<String> model, String filePath) {
        // Only an empty returned string is reported, as an error toast; a null model or a
        // non-empty result shows nothing.
        if (model != null) {
            if (TextUtils.isEmpty(model.getData())) {
                ToastUtils.showShort(getStringSource(com.garrerix.iresource.R.string.prove_common_error));
            }
        }
    }

    @Override
    public void onUploadVideoFailure(BaseModel<Object> model) {

    }

    @Override
    public void onProveResult(boolean isSuccess, String msg) {

    }

    /**
     * 重新录制状态
     */

    private void repeatStatus(boolean isDelete) {
        // Returns the screen to its pre-recording layout; the file is deleted only when isDelete
        // is true, otherwise it is kept for the details page.
        mVideoLayout.setVisibility(View.GONE);
        mLayoutRecordOver.setVisibility(View.GONE);
        mTvStatus.setVisibility(View.INVISIBLE);
        // 重置录制时间
        recordTime = 0;
        mTvDuration.setText("00:00");

        // 重置录制信息
        startRecord = false;
        startTime = 0;
        isRecordComplete = false;
        if (mProveFile != null && mProveFile.exists() && isDelete) {
            mProveFile.delete();
            mProveFile = null;
        }
        // Cancelling here keeps a running countdown from jumping after the reset.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @SuppressLint("CheckResult")
    public void setData(String url) {
        // Attaches a fresh controller each time a recording finishes, with fullscreen hidden and
        // orientation handling turned off.
        mVideoLayout.setVisibility(View.VISIBLE);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent("", false);
        controller.setEnableOrientation(false);
        videoView.setVideoController(controller);
        //封面图片控件
        ImageView thumb = controller.findViewById(com.dueeeke.videocontroller.R.id.thumb);
        ImageView fullscreen = controller.findViewById(com.dueeeke.videocontroller.R.id.fullscreen);
        fullscreen.setVisibility(View.GONE);

        //使用Glide加载视频的一帧作为封面
        try {

            // Glide's frame option is in microseconds, so 1000000 picks the frame at one second as
            // the cover; the memory cache is skipped.
            RequestOptions options = new RequestOptions();
            options
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .frame(1000000L)
                    .centerCrop();

            Glide.with(thumb)
                    .setDefaultRequestOptions(options)
                    .load(url)
                    .into(thumb);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView play = controller.findViewById(com.dueeeke.videocontroller.R.id.start_play);
        play.setImageDrawable(ContextCompat.getDrawable(this, com.garrerix.iresource.R.mipmap.paly_start));
        play.setBackground(null);
        // The local file path serves as the playback URL.
        videoView.setUrl(url);
    }

    @RequiresApi
    @Override
    public void onDestroy() {
        // Releases the player and recorder, stops the countdown and removes the pending ticker
        // before the base teardown, so neither timer fires again afterwards.
        if (videoView != null) {
            videoView.release();
        }

        if (AudioRecordHelper.getInstance() != null) {
            AudioRecordHelper.getInstance().releaseResource();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(recordTimeThread);
        }
        super.onDestroy();
    }

    @Subscribe
    public void updateData(EElectronDataEvent event) {
        // Any EElectronDataEvent closes the screen through onBackPressed, which discards the local
        // recording unless the player consumes the back press.
        onBackPressed();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    @Override
    public void onStartRecord() {

        // Marks recording as started and takes the start time from which every duration is
        // derived, then schedules the first tick one second later.
        startRecord = true;
        startTime = System.currentTimeMillis();

        // 修改录制按钮状态
        mBtnRecord.setImageResource(com.garrerix.iresource.R.mipmap.record_audio_stop);

        // 录屏预览布局显示
        mTvStatus.setVisibility(View.VISIBLE);
        mTvStatus.setText(getString(com.garrerix.iresource.R.string.prove_screen_start));
        mLayoutRecordOver.setVisibility(View.INVISIBLE);
        // 启动定时器
        mHandler.postDelayed(recordTimeThread, 1000);
    }

    @Override
    public void onStopRecord(File file) {
        Log.i(TAG, "onStopRecord :::: file = ");
        isNeedUpdateUI = true;
        // Stops the ticker at once; the remaining work is posted to the main thread, since views
        // may only be changed there.
        mHandler.removeCallbacks(recordTimeThread);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //更新UI显示录制后的视频信息
                mBtnRecord.setImageResource(com.garrerix.iresource.R.mipmap.record_audio_start);

                mTvStatus.setVisibility(View.INVISIBLE);
                mTvStatus.setText(getString(com.garrerix.iresource.R.string.prove_screen_over));


                // A null file leaves isRecordComplete false, so no preview or countdown follows.
                if (file != null) {
                    // Formats as minutes and seconds; for example 75000 ms gives 75000 / 60000 = 1
                    // and 75000 / 1000 % 60 = 15, shown as 01:15.
                    recordTime = System.currentTimeMillis() - startTime;
                    mTvDuration.setText(String.format(Locale.US, "%02d:%02d", recordTime / 60000, recordTime / 1000 % 60));

                    mProveFile = file;
                    isRecordComplete = true;
                    mLayoutRecordOver.setVisibility(View.VISIBLE);
                    // 录屏预览布局显示
                    mTvStatus.setVisibility(View.INVISIBLE);

                    setData(mProveFile.getPath());
                    downTimer();

                }

            }
        });


    }


    // 刷新录制时间线程
    Runnable recordTimeThread = new Runnable() {
        @RequiresApi
        @Override
        public void run() {
            // Recomputes elapsed time from startTime rather than counting ticks, so late posts do
            // not skew the display.
            recordTime = System.currentTimeMillis() - startTime;
            mTvDuration.setText(String.format(Locale.US, "%02d:%02d", recordTime / 60000, recordTime / 1000 % 60));

            // MAX_TIME is in seconds, so the limit is 3600 * 1000 = 3600000 ms, one hour; at that
            // point onRecord is called instead of rescheduling, and the ten-second minimum is
            // already met.
            if (recordTime >= MAX_TIME * 1000) {
                onRecord();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode = " + requestCode + " ,resultCode = " + resultCode + " ,data = " + data);
        // For request code 1, from Android 10 on the result code and data are passed to
        // MyMediaScreenService as the extras code and data; on older versions they go back to the
        // helper.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent service = new Intent(this, MyMediaScreenService.class);
                service.putExtra("code", resultCode);
                service.putExtra("data", data);
                AppSystemUtil.startProveRecordService(this, service);
            } else {
                AudioRecordHelper.getInstance(this, this).onActivityResult(requestCode, resultCode, data);
            }

        }

    }

    @Override
    public void onBackPressed() {
        // The video view gets the back press first. Leaving discards the recording and resets the
        // timers and flags.
        if (videoView != null && videoView.onBackPressed()) {
            return;
        }
        repeatStatus(true);
        super.onBackPressed();
    }
}
