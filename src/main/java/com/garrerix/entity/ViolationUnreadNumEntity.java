/*
 * Carries three unread counters (announcements, regulations and warnings) read from response data.
 * Each is a primitive int, so a count missing from the data reads as 0. The getters return the
 * stored values unchanged, and the setters store whatever they are given, including negative
 * numbers.
 */
package com.garrerix.entity;

import java.io.Serializable;

/**
 * @Description 四大桩台 警告 未读个数
 */
public class ViolationUnreadNumEntity implements Serializable {

    /**
     * announcement_num : 0
     * canonical_num : 0
     * offending_num : 0
     */
    //公告未读个数
    private int announcement_num;
    //法规未读个数
    private int canonical_num;
    //警告未读个数
    private int offending_num;

    /**
     * Returns the stored count as is; no lower bound is enforced, so a negative value set earlier
     * comes back unchanged.
     */
    public int getAnnouncement_num() {
        return announcement_num;
    }

    public int getCanonical_num() {
        return canonical_num;
    }

    public int getOffending_num() {
        return offending_num;
    }

    public void setAnnouncement_num(int announcement_num) {
        this.announcement_num = announcement_num;
    }

    public void setCanonical_num(int canonical_num) {
        this.canonical_num = canonical_num;
    }

    public void setOffending_num(int offending_num) {
        this.offending_num = offending_num;
    }
}
