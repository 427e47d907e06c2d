/*
 * Holds a result bundle of two lists, two strings and an int count, reached only through plain
 * getters and setters with no checks or defaults. Nothing is copied: each setter stores the
 * caller's reference and each getter hands that same reference back, so callers share the same
 * list objects.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class DissolveEntity implements Serializable {

    private List<DissolveListEntity> datalist;
    private List<DissolveQuestionListEntity> questionlist;
    private String reportCode;
    private String reportInfo;
    /**
     * Defaults to 0 when never set; no range is enforced.
     */
    private int steptotal;

    /**
     * Returns null until setDatalist is called, so callers must null-check before iterating.
     */
    public List<DissolveListEntity> getDatalist() {
        return datalist;
    }

    public List<DissolveQuestionListEntity> getQuestionlist() {
        return questionlist;
    }

    public String getReportCode() {
        return reportCode;
    }

    public String getReportInfo() {
        return reportInfo;
    }

    public int getSteptotal() {
        return steptotal;
    }

    public void setDatalist(List<DissolveListEntity> datalist) {
        this.datalist = datalist;
    }

    public void setQuestionlist(List<DissolveQuestionListEntity> questionlist) {
        this.questionlist = questionlist;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setReportInfo(String reportInfo) {
        this.reportInfo = reportInfo;
    }

    public void setSteptotal(int steptotal) {
        this.steptotal = steptotal;
    }
}
