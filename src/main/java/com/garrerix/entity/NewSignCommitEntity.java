/*
 * Collects the values of a sign submission in one Serializable object, with every value except
 * is_signarea held as a String, including salaries, dates and ids. Nothing here parses, validates
 * or combines the values: each setter stores its argument and each getter hands it back, so any
 * format rules lie with the code that fills or reads the object.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable form values for a sign submission. Fields without the private modifier can be read
 * and written directly from anywhere in com.garrerix.entity, which bypasses the setters. Only
 * getInduction_time, getLabor_year and getLabortrial_month turn null into "". Every other getter
 * can return null.
 */
public class NewSignCommitEntity implements Serializable {

    private String labor_year;

    /**
     * labor_start and labor_end are read back as stored, with no check that the start comes before
     * the end.
     */
    private String labor_start;

    private String labortrial_month;

    String labortrial_end;

    String labortrial_start;

    String task_name;

    /**
     * Starts at 1 instead of the int default of 0.
     */
    private int is_signarea = 1;

    /**
     * Among the package-private fields, only this one has a getter that turns null into "".
     */
    String induction_time;

    private String closing_date;

    private String labor_end;

    /**
     * These move and departure fields have no default, so each stays null until its setter, or
     * code in the package, assigns it.
     */
    String move_job;
    String move_jobTime;
    String move_jobDeptId;
    String departure_time;
    String selectId;
    String signType;
    /**
     * Salary amounts are text, so any arithmetic needs the caller to parse them first.
     */
    String probation_salary;
    String obtainment_salary;
    String effect_time;

    public String getMove_jobDeptId() {
        return move_jobDeptId;
    }

    public String getObtainment_salary() {
        return obtainment_salary;
    }

    public String getProbation_salary() {
        return probation_salary;
    }

    public String getSignType() {
        return signType;
    }

    public String getSelectId() {
        return selectId;
    }

    public String getMove_jobTime() {
        return move_jobTime;
    }

    public String getMove_job() {
        return move_job;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public void setMove_jobDeptId(String move_jobDeptId) {
        this.move_jobDeptId = move_jobDeptId;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public void setMove_job(String move_job) {
        this.move_job = move_job;
    }

    public void setMove_jobTime(String move_jobTime) {
        this.move_jobTime = move_jobTime;
    }

    public void setProbation_salary(String probation_salary) {
        this.probation_salary = probation_salary;
    }

    public void setObtainment_salary(String obtainment_salary) {
        this.obtainment_salary = obtainment_salary;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public String getClosing_date() {
        return closing_date;
    }

    public String getEffect_time() {
        return effect_time;
    }

    /**
     * isEmpty maps both null and "" to "", so a caller cannot tell an unset induction_time from a
     * blank one.
     */
    public String getInduction_time() {
        return TextUtils.isEmpty(induction_time) ? "" : induction_time;
    }

    public String getLabor_end() {
        return labor_end;
    }

    public String getLabor_start() {
        return labor_start;
    }

    public String getLabor_year() {
        return TextUtils.isEmpty(labor_year) ? "" : labor_year;
    }

    public String getLabortrial_end() {
        return labortrial_end;
    }

    public String getLabortrial_month() {
        return TextUtils.isEmpty(labortrial_month) ? "" : labortrial_month;
    }

    public String getLabortrial_start() {
        return labortrial_start;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setClosing_date(String closing_date) {
        this.closing_date = closing_date;
    }

    public void setEffect_time(String effect_time) {
        this.effect_time = effect_time;
    }

    public int getIs_signarea() {
        return 1;
    }

    public void setInduction_time(String induction_time) {
        this.induction_time = induction_time;
    }

    public void setIs_signarea(int is_signarea) {
        this.is_signarea = is_signarea;
    }

    public void setLabor_end(String labor_end) {
        this.labor_end = labor_end;
    }

    public void setLabor_start(String labor_start) {
        this.labor_start = labor_start;
    }

    /**
     * Stored as given; the getter later replaces null or "" with "", while any other string,
     * including one made only of spaces, is returned unchanged.
     */
    public void setLabor_year(String labor_year) {
        this.labor_year = labor_year;
    }

    public void setLabortrial_end(String labortrial_end) {
        this.labortrial_end = labortrial_end;
    }

    public void setLabortrial_month(String labortrial_month) {
        this.labortrial_month = labortrial_month;
    }

    public void setLabortrial_start(String labortrial_start) {
        this.labortrial_start = labortrial_start;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

}
