/*
 * Holds a date, a start time and an int can_select value as plain fields; getters return them
 * unchanged, so unset strings come back null and can_select comes back 0.
 */
package com.garrerix.entity.sub_video;

import java.io.Serializable;

public class SubVideoTimeBean implements Serializable {
    private String date;
    private String start_time;
    private int can_select;

    public int getCan_select() {
        return can_select;
    }

    public String getDate() {
        return date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setCan_select(int can_select) {
        this.can_select = can_select;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
