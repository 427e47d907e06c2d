/*
 * Holds the details of one task: its title, times, file name, seal fields, a status int, and two
 * lists (joins of JoinsBean and process steps of TaskListBean). Only getEnd_time, getFileName and
 * getTitle map null to "". The other strings and both lists are returned as stored.
 */
package com.garrerix.entity;

import java.io.Serializable;
import java.util.List;

public class TaskDetailsEntity implements Serializable {
    private String datevalue;
    private String end_time;
    private String fileName;
    private List<JoinsBean> joins;
    private List<TaskListBean> process;
    private String seal;
    private String sealUrl;
    private String start_name;
    private String start_time;
    private int status;
    private String title;

    /**
     * Returns the field as set, so it may be null.
     */
    public String getDatevalue () {
        return datevalue;
    }

    public String getEnd_time () {
        return end_time == null ? "" : end_time;
    }

    public String getFileName () {
        return fileName == null ? "" : fileName;
    }

    /**
     * Returns the stored list reference with no empty-list fallback, so it is null until setJoins
     * is called.
     */
    public List<JoinsBean> getJoins () {
        return joins;
    }

    /**
     * Reads the process field even though the accessor is named getList, so any rename of the
     * field must keep this pairing.
     */
    public List<TaskListBean> getList () {
        return process;
    }

    public String getSeal () {
        return seal;
    }

    public String getSealUrl () {
        return sealUrl;
    }

    public String getStart_name () {
        return start_name;
    }

    public String getStart_time () {
        return start_time;
    }

    public int getStatus () {
        return status;
    }

    public String getTitle () {
        return title == null ? "" : title;
    }

    public void setDatevalue (String datevalue) {
        this.datevalue = datevalue;
    }

    public void setEnd_time (String end_time) {
        this.end_time = end_time;
    }

    public void setFileName (String fileName) {
        this.fileName = fileName;
    }

    public void setJoins (List<JoinsBean> joins) {
        this.joins = joins;
    }

    /**
     * Writes the process field, matching getList above.
     */
    public void setList (List<TaskListBean> process) {
        this.process = process;
    }

    public void setSeal (String seal) {
        this.seal = seal;
    }

    public void setSealUrl (String sealUrl) {
        this.sealUrl = sealUrl;
    }

    public void setStart_name (String start_name) {
        this.start_name = start_name;
    }

    public void setStart_time (String start_time) {
        this.start_time = start_time;
    }

    public void setStatus (int status) {
        this.status = status;
    }

    public void setTitle (String title) {
        this.title = title;
    }
}
