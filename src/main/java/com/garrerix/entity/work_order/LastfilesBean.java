/*
 * Describes one file of a work order (name, id, url, size, creation time and a loosely typed
 * confirmation status) and derives the label for its confirm action from that status.
 */
package com.garrerix.entity.work_order;

import java.io.Serializable;

public class LastfilesBean implements Serializable {

    private String fileName;
    private int id;
    private String url;
    private String filesize;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 1: 待确认 2:确认无误 3:存疑
     * null
     */
    private Object file_confirm_status;

    public String getCreateTime() {
        return createTime;
    }

    public String getFileName() {
        return fileName;
    }

    public Object getFile_confirm_status() {
        return file_confirm_status;
    }

    public String getFilesize() {
        return filesize;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFile_confirm_status(Object file_confirm_status) {
        this.file_confirm_status = file_confirm_status;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns "" when no status is present. Otherwise the status object must be a Double, because
     * any other type, such as Integer or String, makes the cast throw ClassCastException. Its
     * integer part picks the label: 1.0 or 2.0 give "重新确认", while 3.0 or any other number gives
     * "确认文件".
     */
    public String showConfirmContent() {

        if (file_confirm_status == null) return "";

        int file_confirm_status_int = ((Double) file_confirm_status).intValue();

        if (file_confirm_status_int == 1 || file_confirm_status_int == 2) {
            return "重新确认";
        }
        return "确认文件";
    }
}
