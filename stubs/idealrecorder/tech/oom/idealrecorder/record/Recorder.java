// Stand-in for IdealRecorder (tech.oom.idealrecorder.record.Recorder): reads PCM from android.media.AudioRecord on its own thread.
package tech.oom.idealrecorder.record;

import android.media.AudioRecord;

import tech.oom.idealrecorder.IdealRecorder;

public class Recorder {
    /** record config */
    public IdealRecorder.RecordConfig a;
    /** owner */
    public RecordCallback c;
    /** recording flag: the read loop runs while it is true */
    public volatile boolean e;
    /** read thread */
    public Thread f;
    /** read loop */
    public final Runnable h = this::readLoop;

    private AudioRecord audioRecord;
    private int bufferSize;

    public Recorder(IdealRecorder.RecordConfig config, RecordCallback callback) {
        this.a = config;
        this.c = callback;
    }

    /** initializeRecord: builds the AudioRecord from the config; false when the device refuses it */
    public boolean a() {
        try {
            bufferSize = AudioRecord.getMinBufferSize(a.b, a.c, a.d);
            if (bufferSize <= 0) {
                c.onRecordFailed("unsupported record parameters");
                return false;
            }
            audioRecord = new AudioRecord(a.a, a.b, a.c, a.d, bufferSize * 2);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                c.onRecordFailed("AudioRecord could not be initialized");
                return false;
            }
            return true;
        } catch (RuntimeException ex) {
            c.onRecordFailed(String.valueOf(ex.getMessage()));
            return false;
        }
    }

    private void readLoop() {
        AudioRecord record = audioRecord;
        if (record == null) {
            e = false;
            c.onRecordFailed("recorder not initialized");
            return;
        }
        short[] buffer = new short[bufferSize / 2];
        try {
            record.startRecording();
            while (e) {
                int n = record.read(buffer, 0, buffer.length);
                if (n > 0) {
                    c.onRecordedData(buffer, n);
                } else if (n < 0) {
                    e = false;
                    c.onRecordFailed("AudioRecord read error " + n);
                    return;
                }
            }
            c.onRecordStopped();
        } catch (RuntimeException ex) {
            e = false;
            c.onRecordFailed(String.valueOf(ex.getMessage()));
        } finally {
            try {
                record.stop();
            } catch (RuntimeException ignored) {
            }
            record.release();
            if (audioRecord == record) audioRecord = null;
        }
    }
}
