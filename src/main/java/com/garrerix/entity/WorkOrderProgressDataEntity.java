/*
 * Groups a work order's progress entries with its savings figures. Both getters replace a null
 * field with a fresh empty object, so callers can iterate or read without null checks. Setters
 * store values unchanged, including null.
 */
package com.garrerix.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkOrderProgressDataEntity implements Serializable {

    /**
     * savemoney : {"save_money":0,"all_money":0}
     */
    private List<ProgressMyTextEntity> progress;
    //省钱费用
    private SavemoneyBean savemoney;

    /**
     * When progress is null, each call builds a new empty ArrayList that is never stored, so items
     * added to that returned list are lost and the next call returns another empty list.
     */
    public List<ProgressMyTextEntity> getProgress() {
        return progress == null ? new ArrayList<>() : progress;
    }

    /**
     * Like getProgress, a null field yields a new SavemoneyBean on every call; changes made to it
     * do not persist on this object.
     */
    public SavemoneyBean getSavemoney() {
        return savemoney == null ? new SavemoneyBean() : savemoney;
    }

    public void setProgress(List<ProgressMyTextEntity> progress) {
        this.progress = progress;
    }

    public void setSavemoney(SavemoneyBean savemoney) {
        this.savemoney = savemoney;
    }
}
