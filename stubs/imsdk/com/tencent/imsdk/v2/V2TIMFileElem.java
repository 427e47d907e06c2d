// Stand-in for com.tencent.imsdk.v2.V2TIMFileElem (Tencent IM SDK): the file of a file message.
package com.tencent.imsdk.v2;

import java.io.File;
import java.util.UUID;

public class V2TIMFileElem extends V2TIMElem {
    private final String path;
    private final String fileName;
    private final String uuid = UUID.randomUUID().toString();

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

    public String getUUID() {
        return uuid;
    }

    public int getFileSize() {
        return (int) new File(path).length();
    }

    public String getUrl() {
        return path;
    }

    public void downloadFile(String path, V2TIMDownloadCallback callback) {
        copy(this.path, path, callback);
    }
}
