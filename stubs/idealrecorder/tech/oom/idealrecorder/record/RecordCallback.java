// Stand-in for IdealRecorder (tech.oom.idealrecorder.record): what the Recorder reports to its owner (R8 names e/f as the app calls them).
package tech.oom.idealrecorder.record;

public interface RecordCallback {
    /** ready to record: false when recording is not allowed */
    boolean e();

    /** recording starts */
    void f();

    void onRecordedData(short[] data, int length);

    void onRecordStopped();

    void onRecordFailed(String message);
}
