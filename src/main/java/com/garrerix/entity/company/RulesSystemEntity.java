/*
 * Holds one rule record: a file path and name, a task name, an Id, an effective-time string and an
 * int rule_status. Four getters (effect_time, file_name, file_path and task_name) return "" for
 * null or empty values, while getId and getRule_status return raw values.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class RulesSystemEntity implements Serializable {
    private String file_path;
    private int rule_status;
    private String task_name;
    private String Id;
    /**
     * Stored as a string and never parsed here, so any format in the source data passes through
     * unchanged.
     */
    private String effect_time;
    private String file_name;

    public String getEffect_time() {
        if (TextUtils.isEmpty(effect_time)){
            return "";
        }
        return effect_time;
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

    public String getId() {
        // Unlike the text fields, Id has no fallback and may be null.
        return Id;
    }

    public int getRule_status() {
        // Reads 0 until set; no value range is checked.
        return rule_status;
    }

    public String getTask_name() {
        if (TextUtils.isEmpty(task_name)){
            return "";
        }
        return task_name;
    }

    public void setEffect_time(String effect_time) {
        this.effect_time = effect_time;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setRule_status(int rule_status) {
        this.rule_status = rule_status;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }
}
