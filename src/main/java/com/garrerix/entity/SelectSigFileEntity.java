/*
 * Describes a selected file by url and file name, both fixed at construction, plus a settable
 * work_id and filesize.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class SelectSigFileEntity implements Serializable {

    private String fileName;
    private String url;
    private String work_id;
    private int filesize;

    /**
     * Only url and fileName are set here; work_id stays null and filesize stays 0 until their
     * setters run.
     */
    public SelectSigFileEntity (String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getFileName() {
        // Checks only for null; an empty name is returned as "", which gives the same result the
        // isEmpty guard on work_id gives.
        if (fileName == null)
            return "";
        return fileName;
    }

    public int getFilesize () {
        return filesize;
    }

    public String getUrl() {
        if (url == null)
            return "";
        return url;
    }

    public String getWork_id() {
        if(TextUtils.isEmpty(work_id))
            return "";
        return work_id;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }
}
