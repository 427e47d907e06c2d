// Stand-in for com.tencent.imsdk.v2.V2TIMFileElem (Tencent IM SDK): the file of a file message.
package com.tencent.imsdk.v2;

import java.io.File;

public class V2TIMFileElem extends V2TIMElem {
    private final String path;
    private final String fileName;

    V2TIMFileElem(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return (int) new File(path).length();
    }

    /** The file's address: with no cloud here it is the sender's file, when it is still there. */
    public void getUrl(V2TIMValueCallback<String> callback) {
        url(path, callback);
    }

    public void downloadFile(String path, V2TIMDownloadCallback callback) {
        copy(this.path, path, callback);
    }
}
