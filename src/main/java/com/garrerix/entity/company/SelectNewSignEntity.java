/*
 * Describes one selectable file by name, path, size string and work_id, all fixed by the
 * constructor, plus a compileName that is the only value with a setter.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class SelectNewSignEntity implements Serializable {
    private String compileName;
    private String filesize;
    private String file_path;
    private String work_id;
    private String file_name;

    /**
     * Argument order is file_name, file_path, filesize, work_id; all four are Strings, so swapped
     * arguments still compile.
     */
    public SelectNewSignEntity(String file_name, String file_path, String filesize, String work_id) {
        this.file_name = file_name;
        this.file_path = file_path;
        this.filesize = filesize;
        this.work_id = work_id;
    }

    public String getCompileName() {
        if (TextUtils.isEmpty(compileName)){
            return "";
        }
        return compileName;
    }

    public String getFile_name() {
        if (TextUtils.isEmpty(file_name)){
            return "";
        }
        return file_name;
    }

    public String getFile_path() {
        if (TextUtils.isEmpty(file_path)){
            return "";
        }
        return file_path;
    }

    public String getFilesize() {
        // The only getter here without a null-to-"" fallback.
        return filesize;
    }

    public String getWork_id() {
        if (TextUtils.isEmpty(work_id)){
            return "";
        }return work_id;
    }

    public void setCompileName(String compileName) {
        this.compileName = compileName;
    }
}
