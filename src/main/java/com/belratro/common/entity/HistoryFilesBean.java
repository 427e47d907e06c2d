/*
 * Describes one file with a flag, name, size, UUID and URL, held in capitalised fields behind
 * plain accessors. No getter substitutes a default, so the strings read null and FileSize reads 0
 * until set.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class HistoryFilesBean implements Serializable {

    private String Download_Flag;
    private String FileName;
    /**
     * An int, so a size above 2147483647 cannot be represented here.
     */
    private int FileSize;
    private String UUID;
    private String Url;

    public String getDownload_Flag() {
        return Download_Flag;
    }

    public String getFileName() {
        return FileName;
    }

    public int getFileSize() {
        return FileSize;
    }

    public String getUUID() {
        return UUID;
    }

    public String getUrl() {
        return Url;
    }

    public void setDownload_Flag(String download_Flag) {
        Download_Flag = download_Flag;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setFileSize(int fileSize) {
        FileSize = fileSize;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
