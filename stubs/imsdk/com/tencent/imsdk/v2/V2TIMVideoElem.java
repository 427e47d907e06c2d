// Stand-in for com.tencent.imsdk.v2.V2TIMVideoElem (Tencent IM SDK): the video and snapshot of a video message.
package com.tencent.imsdk.v2;

import java.io.File;
import java.util.UUID;

public class V2TIMVideoElem extends V2TIMElem {
    private final String videoPath;
    private final String type;
    private final int duration;
    private final String snapshotPath;
    /**
     * Each object gets a fresh random UUID in this stub. In the IM SDK, the UUID identifies the
     * uploaded video.
     */
    private final String videoUUID = UUID.randomUUID().toString();
    private final String snapshotUUID = UUID.randomUUID().toString();

    V2TIMVideoElem(String videoPath, String type, int duration, String snapshotPath) {
        this.videoPath = videoPath;
        this.type = type;
        this.duration = duration;
        this.snapshotPath = snapshotPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoUUID() {
        return videoUUID;
    }

    /**
     * Reads the local file's current length, which is 0 if the file is missing. The IM SDK reports
     * the size stored with the message.
     */
    public int getVideoSize() {
        return (int) new File(videoPath).length();
    }

    public int getDuration() {
        return duration;
    }

    public String getSnapshotUUID() {
        return snapshotUUID;
    }

    public void getVideoUrl(V2TIMValueCallback<String> callback) {
        url(videoPath, callback);
    }

    public void downloadVideo(String path, V2TIMDownloadCallback callback) {
        copy(videoPath, path, callback);
    }

    public void downloadSnapshot(String path, V2TIMDownloadCallback callback) {
        copy(snapshotPath, path, callback);
    }
}
