// Stand-in for IdealRecorder (tech.oom.idealrecorder.StatusListener): recording callbacks, delivered on the main thread.
package tech.oom.idealrecorder;

public abstract class StatusListener {
    public void onStartRecording() {
    }

    public void onRecordData(short[] data, int length) {
    }

    public void onStopRecording() {
    }

    public void onFileSaveSuccess(String fileUri) {
    }

    public void onFileSaveFailed(String errMsg) {
    }
}
