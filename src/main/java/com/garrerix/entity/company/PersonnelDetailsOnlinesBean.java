/*
 * Holds one record made of a task name, a contract id, a file path, two separately stored
 * sign-time strings, an Id and an int type, each read and written through a plain getter and
 * setter. Only getFile_path and getTask_name normalize, turning null or empty into ""; every other
 * getter returns the stored value, which may be null.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonnelDetailsOnlinesBean implements Serializable {
    private String task_name;
    private String contract_id;
    private String file_path;
    /**
     * sign_time and signTime below are independent fields with their own accessors; setting one
     * leaves the other unchanged, so callers must read whichever one was filled.
     */
    private String sign_time;
    private String Id;
    private int type;
    private String signTime;

    public String getContract_id() {
        return contract_id;
    }

    public String getFile_path() {
        if (TextUtils.isEmpty(file_path)){
            return "";
        }
        return file_path;
    }

    public String getId() {
        return Id;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getSign_time() {
        return sign_time;
    }

    public String getTask_name() {
        if (TextUtils.isEmpty(task_name)){
            return "";
        }
        return task_name;
    }

    public int getType() {
        return type;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
