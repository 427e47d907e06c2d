/*
 * Holds a case or law record as plain strings: title, content and answer text, case number and
 * type, court and procedure, issuing authority and issue number, law type, and issue and
 * publication dates. Every field has a getter and setter that pass the value through unchanged.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike CaseDetailBean, no getter here replaces null, so every absent field comes back null and
 * callers must check it.
 */
public class CaseDetailsEntity implements Serializable {

    private String answer;
    private String caseNumber;
    private String caseType;
    private String content;
    /**
     * Dates stay as the received text; nothing here parses, validates or converts them, so their
     * format is whatever the source sent.
     */
    private String issueDate;
    private String issuedNumber;
    private String issuingAuthority;
    private String lawType;
    private String publicDate;
    private String reportInfo;
    private String title;
    private String trailCourt;
    /**
     * The court and procedure fields are plain strings like the rest; no code here links them to
     * caseType or lawType.
     */
    private String trailProcedure;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getIssuedNumber() {
        return issuedNumber;
    }

    public void setIssuedNumber(String issuedNumber) {
        this.issuedNumber = issuedNumber;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public String getLawType() {
        return lawType;
    }

    public void setLawType(String lawType) {
        this.lawType = lawType;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public void setPublicDate(String publicDate) {
        this.publicDate = publicDate;
    }

    public String getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(String reportInfo) {
        this.reportInfo = reportInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrailCourt() {
        return trailCourt;
    }

    public void setTrailCourt(String trailCourt) {
        this.trailCourt = trailCourt;
    }

    public String getTrailProcedure() {
        return trailProcedure;
    }

    public void setTrailProcedure(String trailProcedure) {
        this.trailProcedure = trailProcedure;
    }

}
