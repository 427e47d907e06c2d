/*
 * Holds one item with a title, a time span, a number and a type; every String getter except getId
 * returns "" for null or empty.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonnelEmployeePlusBean implements Serializable {

    /**
     * Field names start with a capital letter, so the setters' lower-case parameters do not shadow
     * them and each setter assigns without this.
     */
    private String EndTime;
    private String Id;
    private int Number;
    private String StartTime;
    private String Title;
    private int type;

    public String getEndTime() {
        return TextUtils.isEmpty(EndTime) ? "" : EndTime;
    }

    public String getId() {
        // Returns Id as stored, so it is null until setId is called.
        return Id;
    }

    public int getNumber() {
        return Number;
    }

    public String getStartTime() {
        return TextUtils.isEmpty(StartTime) ? "" : StartTime;
    }

    public String getTitle() {
        return TextUtils.isEmpty(Title) ? "" : Title;
    }

    public int getType() {
        return type;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
