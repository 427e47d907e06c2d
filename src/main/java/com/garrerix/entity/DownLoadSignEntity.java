/*
 * Holds a file's path, name, total and size as strings. Three getters turn missing values into "",
 * while getFilesize returns the stored value as it is.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class DownLoadSignEntity implements Serializable {
    private String file_path;
    private String file_name;
    private String total;
    private String filesize;

    public String getFile_path() {
        // A plain null check is enough here, because an empty path would come back as "" anyway.
        return file_path == null ? "" : file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_name() {
        return file_name==null?"":file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getTotal() {
        if (TextUtils.isEmpty(total)) {
            return "";
        }
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Unlike the other getters this one can return null, so callers must check before using the
     * value.
     */
    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }
}
