/*
 * Records a voice clip as a WAV file for an evidence flow, then hands its path to the
 * proof-details screen. A tap on the record button asks for microphone and storage permission and
 * then goes to onRecord, which either starts the shared recorder or stops it. The recorder reports
 * back through statusListener, which updates the screen and, once the file is saved, starts a
 * ten-second countdown. When the countdown ends, or when the user taps upload or the screen
 * resumes, the user goes to the details screen. Back, the exit dialog, onDestroy and an EventBus
 * event all share one teardown path, and isFinish decides whether a file that is still being saved
 * is kept or deleted.
 */
package com.garrerix.signature.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.aries.ui.widget.alert.UIAlertDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.ProveVoiceCovenant;
import com.garrerix.signature.event.EElectronDataEvent;
import com.garrerix.signature.presenter.ProveVoicePresenter;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.OSSEntity;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;
import tech.oom.idealrecorder.file.AudioFileHelper;
import tech.oom.idealrecorder.record.Recorder;

/**
 * The screen's progress lives in three flags: startRecord (recording is running), isRecordComplete
 * (a saved take is waiting) and isFinish (the screen is leaving). Every click handler and recorder
 * callback reads these flags first.
 */
public class ProveVoiceRecordActivity extends BaseMvpActivity<ProveVoicePresenter> implements ProveVoiceCovenant.MvpView {

    //是否开始录制
    private boolean startRecord = false;
    //是否点击页面关闭
    private boolean isFinish = false;
    //录制完成布局
    private ConstraintLayout mLayoutRecordOver;
    //录制按钮
    private ImageView mBtnRecord;
    //重录
    private TextView mTvRepeat;
    //倒计时
    private TextView mTvDownTime;
    //上传
    private TextView mTvUpload;
    //录制时间
    private TextView mTvDuration;
    //提示
    private TextView mTvStatus;
    //是否录制完成
    private boolean isRecordComplete = false;
    //录制开始的时间
    private long startTime = 0;
    //已录制的时间
    private long recordTime = 0;
    //录音完成后的倒计时
    private CountDownTimer countDownTimer;
    //录音
    private IdealRecorder idealRecorder;
    //录音的信息
    private IdealRecorder.RecordConfig recordConfig;
    /**
     * Absolute path of the current take; empty means there is no file to delete or hand on, so the
     * delete helpers and jumpProveDetail all check it first.
     */
    private String savePath = "";
    /**
     * Only the file name part of savePath, e.g. "record_<millis>.wav".
     */
    private String saveName = "";
    private SignatureVerifyBean mSignatureVerifyBean;
    //OSSEntity
    private OSSEntity mSSSEntity;
    //页面onPause状态
    private boolean mPageIsOnPause = false;

    @Override
    public int getLayout() {
        return R.layout.activity_video_record;
    }


    @Override
    public void setTitleBar() {
        if (getIntent().getExtras() != null) {
            // The verification bean from the intent extras, passed on unchanged to the details
            // screen; it stays null when the extras are missing.
            mSignatureVerifyBean = (SignatureVerifyBean) getIntent().getExtras().getSerializable("verifyBean");
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The screen stays on for the whole recording session; only the plain back path in
        // onBackPressed clears the flag again.
        keepScreenLight();
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorTransparent));
        titleBar.l(com.garrerix.iresource.R.drawable.ic_close_audio);
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                onBackPressed();
            }
        });
        idealRecorder = IdealRecorder.getInstance();
        // The config takes the standard Android microphone source, mono channel and 16-bit PCM
        // constants; onRecord attaches it to the recorder each time a take starts.
        recordConfig = new IdealRecorder.RecordConfig();
        recordConfig.a = MediaRecorder.AudioSource.MIC;
        recordConfig.b = 22050;
        recordConfig.c = AudioFormat.CHANNEL_IN_MONO;
        recordConfig.d = AudioFormat.ENCODING_PCM_16BIT;
        mBtnRecord = findViewById(R.id.ivRecord);
        mLayoutRecordOver = findViewById(R.id.layoutRecordOver);
        mTvRepeat = findViewById(R.id.tvRepeat);
        mTvDownTime = findViewById(R.id.tvRemindDown);
        mTvUpload = findViewById(R.id.tvUpload);
        mTvDuration = findViewById(R.id.tvDuration);
        mTvStatus = findViewById(R.id.tvStatus);

        mBtnRecord.setOnClickListener(noDoubleClickListener);
        mTvRepeat.setOnClickListener(noDoubleClickListener);
        mTvUpload.setOnClickListener(noDoubleClickListener);
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            int id = view.getId();
            if (id == R.id.ivRecord) {
                // Recording starts or stops only after both permissions are granted, so a second
                // tap that stops a running take also goes through the permission request first.
                PermissionUtils.request(ProveVoiceRecordActivity.this, new IPermission[]{
                                PermissionLists.getRecordAudioPermission(), PermissionExt.getExtPermission()
                        },
                        "为了正常使用录音存证功能，需要获取您的麦克风和存储权限", new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                                onRecord();
                            }
                        });
            } else if (id == R.id.tvRepeat) {
                // The true argument deletes the finished take from disk and from the media store
                // before the UI resets.
                repeatRecord(true);
            } else if (id == R.id.tvUpload) {
                jumpProveDetail();
            }
        }
    };

    StatusListener statusListener = new StatusListener() {
        /**
         * 已开始录音
         */
        @Override
        public void onStartRecording() {
            // Runs when the recorder reports a start: it switches the button to the stop image and
            // hides the completion panel left over from an earlier take.
            startRecord = true;
            startTime = System.currentTimeMillis();
            mBtnRecord.setImageResource(com.garrerix.iresource.R.mipmap.record_voice_stop);
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText(getString(com.garrerix.iresource.R.string.prove_voice_start));
            mLayoutRecordOver.setVisibility(View.INVISIBLE);
        }

        /**
         * 已停止录音
         */
        @Override
        public void onStopRecording() {
            startRecord = false;
            startTime = 0;
            mBtnRecord.setImageResource(com.garrerix.iresource.R.mipmap.record_voice_start);
            mTvStatus.setVisibility(View.INVISIBLE);
            mTvStatus.setText(getString(com.garrerix.iresource.R.string.prove_voice_over));
        }

        /**
         * 录音数据回调，更新已录制时长
         */
        @Override
        public void onRecordData(short[] data, int length) {
            // Elapsed time is formatted as minutes and seconds: 75500 ms gives 75500/60000 = 1 and
            // 75500/1000 % 60 = 15, shown as "01:15".
            recordTime = System.currentTimeMillis() - startTime;
            mTvDuration.setText(String.format(Locale.getDefault(), "%02d:%02d", recordTime / 60000, recordTime / 1000 % 60));
        }

        /**
         * 录音文件保存失败
         */
        @Override
        public void onFileSaveFailed(String errMsg) {
            // A failed save removes any partial file from the media store and from disk, then
            // closes the screen instead of offering a retry.
            deleteAudio(ProveVoiceRecordActivity.this, savePath);
            delFile(savePath);
            ToastUtils.showShort("录音保存失败！");
            finish();
        }

        /**
         * 录音文件保存成功
         */
        @Override
        public void onFileSaveSuccess(String fileUri) {
            // When teardown set isFinish before the save finished, the new file is unwanted, so it
            // is deleted and the screen closes. Otherwise the take is marked complete and the
            // upload countdown starts.
            if (isFinish) {
                deleteAudio(ProveVoiceRecordActivity.this, savePath);
                delFile(savePath);
                finish();
            } else {
                isRecordComplete = true;
                mLayoutRecordOver.setVisibility(View.VISIBLE);
                mTvStatus.setVisibility(View.INVISIBLE);
                downTimer();
            }
        }
    };

    //从媒体库删除音频
    private void deleteAudio(Context appContext, String path) {
        // Removes media store rows whose DATA column equals the path; an empty path returns early
        // so that no broad delete runs.
        if (TextUtils.isEmpty(path)) return;
        ContentResolver mResolver = appContext.getContentResolver();
        Uri mAudioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Audio.AudioColumns.DATA + "=?";
        mResolver.delete(mAudioUri, selection, new String[]{path});
    }

    //删除已录制文件
    private boolean delFile(String path) {
        // Returns true when there is nothing to delete, so only a failed File.delete on an
        // existing file yields false.
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    //录音按键响应
    private void onRecord() {
        // Taps are ignored while a finished take is waiting; the user must choose re-record or
        // upload first.
        if (isRecordComplete) {
            return;
        }
        if (startRecord) {
            // A stop earlier than 3000 ms of measured time is refused with a toast, so every saved
            // take is at least about three seconds long.
            if (recordTime < 3000) {
                ToastUtils.showShort(getString(com.garrerix.iresource.R.string.prove_voice_error_short));
                return;
            }
            idealRecorder.j();
        } else {
            // A leftover take from an earlier round is deleted before the new name is made, so
            // only one recording file is kept at a time.
            if (!TextUtils.isEmpty(savePath)) {
                saveName = "";
                deleteAudio(this, savePath);
                delFile(savePath);
                isRecordComplete = false;
                mLayoutRecordOver.setVisibility(View.INVISIBLE);
            }
            // The current time in milliseconds makes each name unique per take; the file goes
            // under the app's files directory in "fwb".
            saveName = "record_" + System.currentTimeMillis() + ".wav";
            savePath = getAudioPath() + "/" + saveName;
            // 设置录音文件保存路径
            AudioFileHelper audioFileHelper = idealRecorder.d;
            if (!TextUtils.isEmpty(savePath) && audioFileHelper != null) {
                // Paths under the external storage root are applied only when
                // WRITE_EXTERNAL_STORAGE is granted; otherwise the error is only logged and the
                // path is left unset. Other paths are applied directly.
                if (savePath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    Context application = idealRecorder.a;
                    if (application == null) {
                        throw new IllegalStateException("请先在Application或Activity中调用 IdealRecorder.getInstance.init() 初始化！");
                    }
                    if (ContextCompat.checkSelfPermission(application, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        Log.e("IdealRecorder", "set recorder file path failed,because no WRITE_EXTERNAL_STORAGE permission was granted");
                    } else {
                        idealRecorder.e = true;
                        audioFileHelper.b = savePath;
                    }
                } else {
                    idealRecorder.e = true;
                    audioFileHelper.b = savePath;
                }
            } else {
                idealRecorder.e = false;
                audioFileHelper.b = null;
            }
            // 录音参数、最长录音时间、回调间隔和监听
            idealRecorder.c = recordConfig;
            // The same config object is given to the recorder and to both of its helpers, so all
            // three use identical audio settings.
            idealRecorder.d.e = recordConfig;
            idealRecorder.f.a = recordConfig;
            idealRecorder.h = 3600000L;
            idealRecorder.i = 200L;
            idealRecorder.g = statusListener;
            // 开始录音
            if (idealRecorder.l.compareAndSet(false, true)) {
                Recorder recorder = idealRecorder.f;
                recorder.e = true;
                boolean started = false;
                // Preparation, setup and thread creation run under the recorder's lock. Any failed
                // check leaves started false, and the flag set just before is then cleared again.
                synchronized (recorder) {
                    if (recorder.c.e()) {
                        Log.d("Recorder", "doRecordReady");
                        if (recorder.a()) {
                            Log.d("Recorder", "initializeRecord");
                            recorder.c.f();
                            Log.d("Recorder", "doRecordStart");
                            recorder.f = new Thread(recorder.h);
                            recorder.f.start();
                            started = true;
                        }
                    }
                }
                if (!started) {
                    recorder.e = false;
                }
                Log.d("IdealRecorder", "Ideal Recorder Started");
                return;
            }
            Log.e("IdealRecorder", "Start failed , Because the Ideal Recorder already started");
        }
    }

    //录音存储位置
    private String getAudioPath() {
        String mAudioPath = BaseApplication.getInstances().getFilesDir().getAbsolutePath() + "/fwb";
        // Prints the directory's size to standard output and returns the path unchanged; the size
        // has no effect on the result.
        System.out.println(FileUtils.getSize(StringUtils.isTrimEmpty(mAudioPath) ? null : new File(mAudioPath)));
        return mAudioPath;
    }

    private void repeatRecord(boolean isRepeat) {
        // When called from jumpProveDetail the flag is false, so the file stays on disk for the
        // details screen, while the UI and timer still reset.
        if (isRepeat) {
            deleteAudio(this, savePath);
            delFile(savePath);
        }
        mTvDuration.setText("00:00");
        isRecordComplete = false;
        startRecord = false;
        recordTime = 0;
        mLayoutRecordOver.setVisibility(View.INVISIBLE);
        mBtnRecord.setImageResource(com.garrerix.iresource.R.mipmap.record_voice_start);
        mTvStatus.setText(getString(com.garrerix.iresource.R.string.prove_voice_start));
        mTvStatus.setVisibility(View.INVISIBLE);
        // Cancelling the timer here stops a pending onFinish from navigating a second time for the
        // same take.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //倒计时
    private void downTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ten seconds with one-second ticks. The int cast applies before the division, so 9990 ms
        // left shows as 9.
        countDownTimer = new CountDownTimer(10000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvDownTime.setText(getString(com.garrerix.iresource.R.string.prove_voice_up_down, (int) millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mLayoutRecordOver.setVisibility(View.INVISIBLE);
                // While paused, the countdown only hides the panel; onResume later calls
                // jumpProveDetail, which makes the skipped navigation.
                if (!mPageIsOnPause) {
                    jumpProveDetail();
                }
            }
        }.start();
    }


    // 显示提示框
    private void showConfirmDialog() {
        UIAlertDialog.DividerIOSBuilder builder = new UIAlertDialog.DividerIOSBuilder(this);
        builder.n(getString(com.garrerix.iresource.R.string.prove_dialog_title))
                .o(com.aries.ui.widget.alert.R.color.colorAlertTitle)
                .f(getString(com.garrerix.iresource.R.string.prove_dialog_audio_exit))
                .g(com.aries.ui.widget.alert.R.color.colorAlertMessage)
                .h()
                .l(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC))
                .i(getString(com.garrerix.iresource.R.string.prove_screen_save_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).j(com.aries.ui.widget.alert.R.color.colorAlertButton)
                .k(getString(com.garrerix.iresource.R.string.common_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming exit repeats the teardown, deletes the take and clears
                        // savePath and isRecordComplete. The onBackPressed call below then takes
                        // the plain exit branch instead of opening this dialog again.
                        isFinish = true;
                        idealRecorder.j();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        isRecordComplete = false;
                        delFile(savePath);
                        savePath = "";
                        ProveVoiceRecordActivity.this.onBackPressed();
                    }
                });
        builder.i = SizeUtils.dp2px(120.0F);
        UIAlertDialog dialog = builder.p();
        dialog.b();
        dialog.show();
    }

    @Override
    public ProveVoicePresenter createPresenter() {
        return new ProveVoicePresenter(this);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // A finished take gets a confirmation dialog before it is discarded. In every other state,
        // including a take still running, the screen stops the recorder and deletes the file right
        // away.
        if (isRecordComplete) {
            showConfirmDialog();
        } else {
            // isFinish is set before the recorder stop, so a save that completes afterwards
            // deletes its own file in onFileSaveSuccess.
            isFinish = true;
            idealRecorder.j();
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            delFile(savePath);
            clearScreenLight();
            super.onBackPressed();
        }
    }

    /**
     * 去存证详情
     */
    private void jumpProveDetail() {
        // Runs from the upload tap, the countdown end and every onResume, but navigates only when
        // a saved take exists. The reset afterwards clears isRecordComplete, so a later resume
        // does not open the details screen again.
        if (isRecordComplete && !TextUtils.isEmpty(savePath)) {
            JumpUtil.Companion.jumpTo(this, "/module_signature/proofDetails",
                    com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(2, "type")
                            .putSerializable("verifyBean", mSignatureVerifyBean)
                            .putString("path", savePath)
                            .create());
            repeatRecord(false);
        }
    }

    /**
     * 保持屏幕常亮
     */
    private void keepScreenLight() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 取消屏幕常亮
     */
    private void clearScreenLight() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checked by the countdown's onFinish before any navigation.
        mPageIsOnPause = true;
    }

    @Override
    public void onDestroy() {
        // The shared recorder and the countdown must not outlive this screen.
        isFinish = true;
        idealRecorder.j();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPageIsOnPause = false;
        // Makes a navigation the countdown skipped while paused, so returning to the screen with a
        // finished take goes straight on to the details screen.
        jumpProveDetail();
    }

    @Subscribe
    public void updateData(EElectronDataEvent event) {
        // Clearing savePath first keeps the teardown in onBackPressed from deleting the file the
        // details screen received. If a take is still marked complete, the confirmation dialog
        // appears instead.
        savePath = "";
        onBackPressed();
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        // Uploads only with a non-empty path and an existing presenter, using the temporary
        // credentials stored by onOSSSigSuccess.
        if (!TextUtils.isEmpty(savePath)) {
            if (mvpPresenter != null) {
                mvpPresenter.uploadVideo(savePath, mSSSEntity.getAccessKeyId(),
                        mSSSEntity.getAccessKeySecret(), mSSSEntity.getSecurityToken());
            }
        }
    }


    @Override
    public void onOSSSigSuccess(BaseModel<OSSEntity> t) {
        // Credentials are replaced only when the response has data, so an empty response keeps the
        // previous ones.
        if (t.getData() != null) {
            mSSSEntity = t.getData();
        }
    }

    @Override
    public void onUploadVideoSuccess(BaseModel<String> t, String url) {
        if (t == null) {
            return;
        }
        // An empty data string counts as a failed upload and shows the generic error toast; a
        // non-empty one does nothing more here.
        if (TextUtils.isEmpty(t.getData())) {
            ToastUtils.showShort(getStringSource(com.garrerix.iresource.R.string.prove_common_error));
            return;
        }
    }

    @Override
    public void onOSSSigFailure(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onUploadVideoFailure(BaseModel<Object> data) {

    }
}
