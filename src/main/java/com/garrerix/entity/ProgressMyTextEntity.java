package com.garrerix.entity;

import java.io.Serializable;

/**
 * One progress step of a text work order.
 */
public class ProgressMyTextEntity implements Serializable {
    // 1 pending, 2 in progress, 3 finished, 4 completed
    private int status;
    // unread work orders at this step
    private int count;

    public ProgressMyTextEntity() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
