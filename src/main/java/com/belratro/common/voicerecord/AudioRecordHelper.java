/*
 * Records the screen into an mp4, adding the microphone when that permission is already granted,
 * through one shared helper. A page gets the helper from getInstance, wires its record button to
 * onClickStart and forwards its onActivityResult to the method of the same name. The granted
 * projection then drives startRecord, which feeds a virtual display into a MediaRecorder surface.
 * The recording flag, recorder, display, projection and output file are shared state that
 * stopRecord and release take down together, and releaseResource drops the static instance when
 * the page goes away.
 */
package com.belratro.common.voicerecord;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * 录屏取证：申请录屏授权，用 MediaProjection 把屏幕（有录音权限时连同麦克风）录成 mp4，
 * 开始、结束通过 RecordListener 回调页面
 */
public class AudioRecordHelper {

    public interface RecordListener {
        void onStartRecord();

        /**
         * 录制结束；file 为录好的视频，未能录制时为 null
         */
        void onStopRecord(File file);
    }

    /**
     * 录屏授权的请求码，页面在 onActivityResult 中按它转交结果
     */
    private static final int REQUEST_CODE = 1;

    /**
     * The one shared helper. It is null before the first getInstance and again after
     * releaseResource.
     */
    private static AudioRecordHelper instance;

    private Activity activity;
    private RecordListener listener;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private MediaRecorder mediaRecorder;
    private File recordFile;
    /**
     * True only between a successful mediaRecorder.start and the next stopRecord. It decides
     * whether the button starts or stops a recording, and it makes onActivityResult ignore a
     * second grant.
     */
    private boolean recording;

    private AudioRecordHelper(Activity activity, RecordListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /**
     * Later calls keep the first helper and only rebind it to the new page and listener.
     * projectionManager stays the one taken from the first activity.
     */
    public static AudioRecordHelper getInstance(Activity activity, RecordListener listener) {
        if (instance == null) {
            instance = new AudioRecordHelper(activity, listener);
        } else {
            instance.activity = activity;
            instance.listener = listener;
        }
        return instance;
    }

    public static AudioRecordHelper getInstance() {
        return instance;
    }

    /**
     * 录制按钮：未录制时申请录屏授权，录制中则结束录制
     */
    public void onClickStart(View view) {
        if (recording) {
            stopRecord(true);
        } else if (activity != null && projectionManager != null) {
            // This only asks for consent. Recording begins when the page forwards the result to
            // onActivityResult.
            activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CODE);
        }
    }

    /**
     * 录屏授权结果：同意后开始录制
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || recording || activity == null) {
            return;
        }
        // A refused consent still reaches the listener, with null, so the page can leave its
        // recording state.
        if (resultCode != Activity.RESULT_OK || data == null) {
            stopService();
            if (listener != null) listener.onStopRecord(null);
            return;
        }
        try {
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            startRecord();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            stopService();
            if (listener != null) listener.onStopRecord(null);
        }
    }

    private void startRecord() throws Exception {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // 编码器要求宽高为偶数
        int width = metrics.widthPixels / 2 * 2;
        // Dividing by 2 and multiplying back with integer arithmetic drops an odd last pixel, so
        // 1081 becomes 1080.
        int height = metrics.heightPixels / 2 * 2;
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        recordFile = new File(dir, "prove_" + System.currentTimeMillis() + ".mp4");

        // Audio is added only when the permission is already held; no request is made here, so
        // without it the mp4 has video only.
        boolean withAudio = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        mediaRecorder = new MediaRecorder();
        // The calls below keep MediaRecorder's required order: sources first, then the output
        // format, then the file, size and encoders, then prepare.
        if (withAudio) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (withAudio) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        // The bit rate grows with the screen area: 1080 by 2340 gives 5 × 2,527,200 = 12,636,000
        // bits per second.
        mediaRecorder.setVideoEncodingBitRate(5 * width * height);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.prepare();

        // The recorder's surface exists only after prepare. The virtual display mirrors the screen
        // into that surface, and start comes after it so frames have somewhere to go.
        virtualDisplay = mediaProjection.createVirtualDisplay("ProveScreenRecord", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();
        recording = true;
        if (listener != null) listener.onStartRecord();
    }

    /**
     * 结束录制；notify 为 true 时把录好的文件交给页面
     */
    private void stopRecord(boolean notify) {
        // Taken before release, because release clears recordFile.
        File file = recordFile;
        // If nothing was recording, ok stays false and no file is reported.
        boolean ok = recording;
        if (mediaRecorder != null && recording) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // 录制时间过短时 stop 会抛出，此时文件不可用
                ok = false;
            }
        }
        recording = false;
        release();
        stopService();
        // A file that the recorder failed to finish is deleted rather than left behind.
        if (!ok && file != null) {
            file.delete();
        }
        if (notify && listener != null) {
            listener.onStopRecord(ok ? file : null);
        }
    }

    private void release() {
        if (mediaRecorder != null) {
            // reset returns the recorder to its idle state before release frees it.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        recordFile = null;
    }

    private void stopService() {
        if (activity != null) {
            activity.stopService(new Intent(activity, MyMediaScreenService.class));
        }
    }

    /**
     * 页面销毁时调用：停止录制、释放资源，并丢开页面引用
     */
    public void releaseResource() {
        // notify is false here, so the page gets no callback while it is going away.
        stopRecord(false);
        activity = null;
        listener = null;
        instance = null;
    }
}
