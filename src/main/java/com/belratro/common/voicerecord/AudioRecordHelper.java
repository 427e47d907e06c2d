package com.belratro.common.voicerecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.view.View;

import com.dalrivia.module.ibase.event.util.LoggerUtil;

import java.io.File;

/**
 * Records the audio evidence of the prove screens. A tap on the record button asks for the
 * screen-capture grant (request code 1); once it is given ({@link #onActivityResult}, from Android
 * 10 on through MyMediaScreenService running in the foreground) the microphone is recorded to an
 * AAC (.m4a) file until the next tap, and the listener hears the start and the finished file.
 */
public class AudioRecordHelper {
    private static final String TAG = "AudioRecordHelper";
    public static final int REQUEST_CODE = 1;

    public interface RecordListener {
        void onStartRecord();

        /** The finished recording, or null when it failed. */
        void onStopRecord(File file);
    }

    private static AudioRecordHelper instance;

    private Activity activity;
    private RecordListener listener;
    private MediaProjection mediaProjection;
    private MediaRecorder recorder;
    private File outputFile;
    private boolean recording;

    private AudioRecordHelper() {
    }

    /** The helper for this screen; the activity and listener replace the previous ones. */
    public static synchronized AudioRecordHelper getInstance(Activity activity, RecordListener listener) {
        if (instance == null) {
            instance = new AudioRecordHelper();
        }
        instance.activity = activity;
        instance.listener = listener;
        return instance;
    }

    /** The current helper, or null when no screen has created one. */
    public static synchronized AudioRecordHelper getInstance() {
        return instance;
    }

    /** Record button: stops a running recording, otherwise asks for the capture grant. */
    public void onClickStart(View view) {
        if (recording) {
            stopRecord();
            return;
        }
        if (activity == null) {
            return;
        }
        MediaProjectionManager manager =
                (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            return;
        }
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    /** Result of the capture grant: starts recording when it was given. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || activity == null) {
            LoggerUtil.i(TAG, "capture grant refused, requestCode=" + requestCode + " resultCode=" + resultCode);
            return;
        }
        MediaProjectionManager manager =
                (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager != null) {
            mediaProjection = manager.getMediaProjection(resultCode, data);
        }
        startRecord();
    }

    private void startRecord() {
        File dir = activity.getExternalFilesDir("prove");
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "prove");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            notifyStop(null);
            return;
        }
        outputFile = new File(dir, "prove_audio_" + System.currentTimeMillis() + ".m4a");
        try {
            recorder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? new MediaRecorder(activity) : new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(96000);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recording = true;
            if (listener != null) {
                listener.onStartRecord();
            }
        } catch (Exception e) {
            LoggerUtil.e(TAG, "start record failed: " + e.getMessage());
            releaseRecorder();
            stopProjection();
            if (outputFile.exists()) {
                outputFile.delete();
            }
            notifyStop(null);
        }
    }

    private void stopRecord() {
        File result = outputFile;
        try {
            recorder.stop();
        } catch (Exception e) {
            // stop() throws when nothing usable was recorded
            LoggerUtil.e(TAG, "stop record failed: " + e.getMessage());
            if (result != null && result.exists()) {
                result.delete();
            }
            result = null;
        }
        releaseRecorder();
        stopProjection();
        notifyStop(result);
    }

    private void notifyStop(File file) {
        if (listener != null) {
            listener.onStopRecord(file);
        }
    }

    private void releaseRecorder() {
        recording = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void stopProjection() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    /** Leaving the screen: a running recording is dropped and the helper forgets the screen. */
    public void releaseResource() {
        if (recording && recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
                // nothing recorded yet
            }
        }
        releaseRecorder();
        stopProjection();
        activity = null;
        listener = null;
        synchronized (AudioRecordHelper.class) {
            instance = null;
        }
    }
}
