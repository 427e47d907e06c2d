// Stand-in for IdealRecorder (tech.oom.idealrecorder.IdealRecorder): records from the microphone with AudioRecord, optionally into a WAV file, reporting to a StatusListener on the main thread (R8 member names as the app uses them).
package tech.oom.idealrecorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import tech.oom.idealrecorder.file.AudioFileHelper;
import tech.oom.idealrecorder.record.RecordCallback;
import tech.oom.idealrecorder.record.Recorder;

public class IdealRecorder implements RecordCallback {
    private static final IdealRecorder INSTANCE = new IdealRecorder();

    /** application context, set by init */
    public Context a;
    /** current record config */
    public RecordConfig c;
    /** WAV file writer */
    public AudioFileHelper d;
    /** whether the recording is saved to d's path */
    public boolean e;
    /** the recorder */
    public Recorder f;
    /** status listener */
    public StatusListener g;
    /** longest recording in ms */
    public long h = 6000L;
    /** data callback interval in ms */
    public long i = 200L;
    /** started flag */
    public final AtomicBoolean l = new AtomicBoolean(false);

    private final Handler main = new Handler(Looper.getMainLooper());
    private long startedAt;
    private long lastDataAt;

    private IdealRecorder() {
        c = new RecordConfig();
        d = new AudioFileHelper();
        d.e = c;
        f = new Recorder(c, this);
    }

    public static IdealRecorder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** stop: ends the read loop; the file is finished and the listener told when the loop ends */
    public void j() {
        if (l.get()) f.e = false;
    }

    @Override
    public boolean e() {
        if (a == null || a.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            l.set(false);
            return false;
        }
        return true;
    }

    @Override
    public void f() {
        startedAt = System.currentTimeMillis();
        lastDataAt = 0;
        if (e) {
            try {
                d.start();
            } catch (IOException ex) {
                e = false;
                final String message = String.valueOf(ex.getMessage());
                post(() -> g.onFileSaveFailed(message));
            }
        }
        post(() -> g.onStartRecording());
    }

    @Override
    public void onRecordedData(short[] data, int length) {
        if (e) {
            try {
                d.save(data, length);
            } catch (IOException ex) {
                e = false;
                d.cancel();
                final String message = String.valueOf(ex.getMessage());
                post(() -> g.onFileSaveFailed(message));
            }
        }
        long now = System.currentTimeMillis();
        if (now - lastDataAt >= i) {
            lastDataAt = now;
            final short[] copy = java.util.Arrays.copyOf(data, length);
            post(() -> g.onRecordData(copy, length));
        }
        if (h > 0 && now - startedAt >= h) f.e = false;
    }

    @Override
    public void onRecordStopped() {
        post(() -> g.onStopRecording());
        if (e) {
            try {
                final String path = d.finish();
                post(() -> g.onFileSaveSuccess(path));
            } catch (IOException ex) {
                d.cancel();
                final String message = String.valueOf(ex.getMessage());
                post(() -> g.onFileSaveFailed(message));
            }
        }
        l.set(false);
    }

    @Override
    public void onRecordFailed(String message) {
        if (e) {
            d.cancel();
            post(() -> g.onFileSaveFailed(message));
        }
        post(() -> g.onStopRecording());
        l.set(false);
    }

    private void post(Runnable r) {
        main.post(() -> {
            if (g != null) r.run();
        });
    }

    public static class RecordConfig {
        /** audio source */
        public int a = MediaRecorder.AudioSource.MIC;
        /** sample rate */
        public int b = 16000;
        /** channel config */
        public int c = AudioFormat.CHANNEL_IN_MONO;
        /** audio format */
        public int d = AudioFormat.ENCODING_PCM_16BIT;
    }
}
