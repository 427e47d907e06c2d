package com.garrerix.entity;

import java.io.Serializable;

/**
 * One step of a signing task's process: when and what.
 */
public class TaskListBean implements Serializable {
    private String time;
    private String message;

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }
}
