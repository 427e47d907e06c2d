package com.garrerix.entity;

import java.io.Serializable;

/**
 * One step of a signing task's history: when it happened and what happened.
 */
public class TaskListBean implements Serializable {

    private String time;
    private String message;

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
