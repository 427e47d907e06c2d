/*
 * Combines a nested LawyerMuchCountEntity with further string values and a reportCode and
 * reportInfo pair. minshi and xingzheng default to "" when null; cril, reportCode and reportInfo
 * are returned as stored.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class LawyerMuchTotalEntity implements Serializable {
    /**
     * May be null when not set. Its own getters guard against null only once this object exists,
     * so check getCril() before calling them.
     */
    private LawyerMuchCountEntity cril;
    private String minshi;
    /**
     * Returned raw, so it is null when unset.
     */
    private String reportCode;
    private String reportInfo;
    private String xingzheng;

    public LawyerMuchCountEntity getCril() {
        return cril;
    }

    public String getMinshi() {
        if (null == minshi) {
            return "";
        }
        return minshi;
    }

    public String getReportCode() {
        return reportCode;
    }

    public String getReportInfo() {
        return reportInfo;
    }

    public String getXingzheng() {
        if (null == xingzheng) {
            return "";
        }
        return xingzheng;
    }

    public void setCril(LawyerMuchCountEntity cril) {
        this.cril = cril;
    }

    public void setMinshi(String minshi) {
        this.minshi = minshi;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setReportInfo(String reportInfo) {
        this.reportInfo = reportInfo;
    }

    public void setXingzheng(String xingzheng) {
        this.xingzheng = xingzheng;
    }
}
