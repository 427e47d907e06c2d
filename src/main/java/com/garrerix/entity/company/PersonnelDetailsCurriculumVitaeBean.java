/*
 * Carries birth, height, nation and weight strings plus an education list and two lists whose
 * element type is left open. Only getHeight, getNation and getWeight turn a null or empty value
 * into "". getBirth and the three list getters return the stored value, which may be null.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class PersonnelDetailsCurriculumVitaeBean implements Serializable {
    private String birth;
    private List<PersonnelDetailsEducationBean> education;
    private String height;
    /**
     * The wildcard element type fixes no element class, so a reader must check and cast each item
     * itself.
     */
    private List<?> jobs;
    private String nation;
    private List<?> project;
    private String weight;

    public String getBirth() {
        return birth;
    }

    public List<PersonnelDetailsEducationBean> getEducation() {
        // There is no fallback here: this returns null when no list was set, so check it before
        // iterating.
        return education;
    }

    public String getHeight() {
        if (TextUtils.isEmpty(height))return "";
        return height;
    }

    public List<?> getJobs() {
        return jobs;
    }

    public String getNation() {
        if (TextUtils.isEmpty(nation))return "";
        return nation;
    }

    public List<?> getProject() {
        return project;
    }

    public String getWeight() {
        if (TextUtils.isEmpty(weight))return "";
        return weight;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setEducation(List<PersonnelDetailsEducationBean> education) {
        this.education = education;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setJobs(List<?> jobs) {
        this.jobs = jobs;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setProject(List<?> project) {
        this.project = project;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
