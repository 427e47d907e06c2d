/*
 * Holds one law or rule entry for a list, with the same eleven text fields as LawDetailsEntity but
 * different getter defaults. Content loses its newline characters, and id and isimpl turn null
 * into "". Every other getter returns the stored value, null included.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class LawRuleListEntity implements Serializable {

    private String content;
    private String createtime;
    private String endDate;
    private String id;
    private String implDate;
    private String isimpl;
    private String issueDate;
    private String issuedNumber;
    private String issuingAuthority;
    private String lawType;
    private String title;

    /**
     * "\n" here is a real newline character, unlike the escaped backslash-n handled by the other
     * law classes; carriage returns are kept, so "line1\r\nline2" becomes "line1\rline2".
     */
    public String getContent() {
        return content == null ? "" : content.replace("\n", "");
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Falls back to "" when null, whereas LawDetailsEntity.getId returns null.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public String getImplDate() {
        return implDate;
    }

    public String getIsimpl() {
        return isimpl == null ? "" : isimpl;
    }

    /**
     * No default here, while LawDetailsEntity.getIssueDate returns "" for null.
     */
    public String getIssueDate() {
        return issueDate;
    }

    public String getIssuedNumber() {
        return issuedNumber;
    }

    /**
     * Issuing body and type may be null here, unlike in LawDetailsEntity.
     */
    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public String getLawType() {
        return lawType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The raw text is stored; newline removal happens on each read.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImplDate(String implDate) {
        this.implDate = implDate;
    }

    public void setIsimpl(String isimpl) {
        this.isimpl = isimpl;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssuedNumber(String issuedNumber) {
        this.issuedNumber = issuedNumber;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public void setLawType(String lawType) {
        this.lawType = lawType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
